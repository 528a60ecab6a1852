/*
 * Holds one lazily loaded SkinBlinkConfig, read from skinblink.json in the Fabric config
 * directory. Once it exists, load and get both return the cached object. save writes it back as
 * pretty-printed JSON, and forceReload drops the cache so the file is read again. Callers that
 * edit the returned object must call save to keep their changes.
 */
package com.elrevex.skinblink.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.elrevex.skinblink.SkinBlink;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("skinblink.json");
    private static SkinBlinkConfig config;

    public static SkinBlinkConfig load() {
        if (config != null) return config;
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson builds the object through SkinBlinkConfig's no-arg constructor, so keys
                // missing from the file keep their defaults, including the four default eye
                // pixels.
                config = GSON.fromJson(reader, SkinBlinkConfig.class);
            } catch (IOException | JsonParseException e) {
                SkinBlink.LOGGER.error("Failed to load config", e);
            }
        }
        // Covers a missing file, an empty file, a read error and malformed JSON alike: defaults are
        // written back to disk.
        if (config == null) {
            config = new SkinBlinkConfig();
            save();
        }
        return config;
    }

    public static void save() {
        // Before the first load there is nothing to write.
        if (config == null) return;
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            SkinBlink.LOGGER.error("Failed to save config", e);
        }
    }

    public static SkinBlinkConfig get() {
        if (config == null) load();
        return config;
    }

    public static void forceReload() {
        config = null;
        load();
    }
}
