/*
 * Keeps eye profiles in a map keyed by lowercased name and mirrors each one as a JSON file under
 * skinblink/profiles in the Fabric config directory. init must run first. It creates the
 * directory, reads the .json files, then writes each built-in profile that no file supplied.
 * Saving, deleting and importing change both the map and the files. applyProfile copies a
 * profile's pixels into the live config and saves it.
 */
package com.elrevex.skinblink.client.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.config.SkinBlinkConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ProfileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PROFILES_DIR = FabricLoader.getInstance().getConfigDir().resolve("skinblink/profiles");

    /**
     * Insertion order is kept: file-loaded profiles come first in listing order, then newly
     * created built-ins. Stored names keep their original case.
     */
    private static final Map<String, EyeProfile> profiles = new LinkedHashMap<>();

    public static void init() {
        try {
            Files.createDirectories(PROFILES_DIR);
        } catch (IOException e) {
            SkinBlink.LOGGER.error("Failed to create profiles dir", e);
        }
        SkinBlink.LOGGER.info("SkinBlink: Loading profiles from {}", PROFILES_DIR);
        loadAll();
        // Built-ins are added after loading, so a file with the same lowercase name wins, and a
        // deleted built-in file is recreated on the next init.
        ensureProfile("default", new int[][]{{4,4},{4,5},{2,4},{2,5}});
        ensureProfile("steve", new int[][]{{4,4},{4,5},{2,4},{2,5}});
        ensureProfile("alex", new int[][]{{4,4},{5,4},{2,4},{3,4}});
        ensureProfile("anime", new int[][]{{3,3},{3,4},{3,5},{4,3},{4,4},{4,5},{5,3},{5,4},{5,5}});
        SkinBlink.LOGGER.info("SkinBlink: {} profiles loaded", profiles.size());
    }

    private static void ensureProfile(String name, int[][] pixels) {
        if (profiles.containsKey(name)) return;
        EyeProfile p = new EyeProfile(name);
        for (int[] px : pixels) p.eyePixels.add(new int[]{px[0], px[1]});
        profiles.put(name, p);
        saveProfile(p);
        SkinBlink.LOGGER.debug("SkinBlink: Created built-in profile '{}' with {} pixels", name, pixels.length);
    }

    private static void loadAll() {
        profiles.clear();
        try (Stream<Path> files = Files.list(PROFILES_DIR)) {
            // Files.list is not recursive, so only direct children ending in .json are read.
            files.filter(p -> p.toString().endsWith(".json")).forEach(path -> {
                try (Reader reader = Files.newBufferedReader(path)) {
                    EyeProfile profile = GSON.fromJson(reader, EyeProfile.class);
                    // The key comes from the name inside the file, not from the file name. Files
                    // with no name are skipped silently. When two files share a lowercase name,
                    // the one listed later replaces the earlier one.
                    if (profile != null && profile.name != null) {
                        profiles.put(profile.name.toLowerCase(), profile);
                        SkinBlink.LOGGER.debug("SkinBlink: Loaded profile '{}' from {}", profile.name, path.getFileName());
                    }
                } catch (IOException | JsonParseException e) {
                    SkinBlink.LOGGER.error("Failed to load profile {}", path, e);
                }
            });
        } catch (IOException e) {
            SkinBlink.LOGGER.error("Failed to list profiles", e);
        }
    }

    private static Path profilePath(String key) {
        Path base = PROFILES_DIR.toAbsolutePath().normalize();
        // Runs of whitespace become underscores, so 'my eyes' maps to my_eyes.json. Keys such as
        // '../x' or 'a/b' normalize to a parent other than the profiles directory and yield null.
        // The keys 'a b' and 'a_b' share one file.
        Path file = PROFILES_DIR.resolve(key.replaceAll("\\s+", "_") + ".json");
        Path target = file.toAbsolutePath().normalize();
        return base.equals(target.getParent()) ? file : null;
    }

    public static void saveProfile(EyeProfile profile) {
        // profile.name must be non-null here; importFromJson checks this before calling.
        Path file = profilePath(profile.name.toLowerCase());
        if (file == null) {
            SkinBlink.LOGGER.error("Failed to save profile {}: invalid profile name", profile.name);
            return;
        }
        try (Writer writer = Files.newBufferedWriter(file)) {
            GSON.toJson(profile, writer);
            // The map is updated only after the JSON is written; a rejected name returns early and
            // never reaches the map.
            profiles.put(profile.name.toLowerCase(), profile);
            SkinBlink.LOGGER.info("SkinBlink: Saved profile '{}' with {} pixels to {}", profile.name, profile.eyePixels.size(), file);
        } catch (IOException e) {
            SkinBlink.LOGGER.error("Failed to save profile {}", profile.name, e);
        }
    }

    public static void deleteProfile(String name) {
        String key = name.toLowerCase();
        // The map entry is removed even if the file cannot be deleted; in that case loadAll reads
        // the file back on the next init.
        EyeProfile removed = profiles.remove(key);
        if (removed != null) {
            try {
                Path file = profilePath(key);
                if (file != null) {
                    Files.deleteIfExists(file);
                } else {
                    SkinBlink.LOGGER.error("Failed to delete profile file {}: invalid profile name", name);
                }
            } catch (IOException e) {
                SkinBlink.LOGGER.error("Failed to delete profile file {}", name, e);
            }
            SkinBlink.LOGGER.info("SkinBlink: Deleted profile '{}'", name);
        }
    }

    public static EyeProfile getProfile(String name) {
        return profiles.get(name.toLowerCase());
    }

    public static Collection<EyeProfile> getAllProfiles() {
        // This is a live view of the map's values, not a copy, so later saves and deletes show
        // through.
        return profiles.values();
    }

    public static String exportToJson(String name) {
        EyeProfile profile = profiles.get(name.toLowerCase());
        if (profile == null) return null;
        return profile.toJson();
    }

    public static void importFromJson(String json) {
        EyeProfile profile = EyeProfile.fromJson(json);
        if (profile != null && profile.name != null) {
            // An import replaces any profile with the same lowercase name, both in the map and on
            // disk.
            saveProfile(profile);
            SkinBlink.LOGGER.info("SkinBlink: Imported profile '{}'", profile.name);
        } else {
            SkinBlink.LOGGER.warn("SkinBlink: Failed to import profile from JSON");
        }
    }

    public static void applyProfile(String name) {
        EyeProfile profile = profiles.get(name.toLowerCase());
        if (profile != null) {
            SkinBlinkConfig config = ConfigManager.get();
            // Each pair is copied into the config, so later config edits do not change the stored
            // profile; an unknown name leaves the config untouched.
            config.eyePixels.clear();
            for (int[] p : profile.eyePixels) {
                config.eyePixels.add(new int[]{p[0], p[1]});
            }
            ConfigManager.save();
            SkinBlink.LOGGER.info("SkinBlink: Applied profile '{}' with {} pixels", name, profile.eyePixels.size());
        } else {
            SkinBlink.LOGGER.warn("SkinBlink: Profile '{}' not found", name);
        }
    }
}
