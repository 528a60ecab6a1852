/*
 * A named list of eye pixel pairs that ProfileManager stores; it converts to and from
 * pretty-printed JSON for export and import.
 */
package com.elrevex.skinblink.client.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EyeProfile {
    /**
     * Gson skips static fields, so the JSON holds only name and eyePixels.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public String name;
    public List<int[]> eyePixels = new ArrayList<>();

    /**
     * Gson uses this constructor, so a JSON profile with no eyePixels key still gets an empty
     * list.
     */
    public EyeProfile() {}
    public EyeProfile(String name) { this.name = name; }

    public String toJson() {
        return GSON.toJson(this);
    }

    /** Null for empty or malformed JSON, which importFromJson reports as a failed import. */
    public static EyeProfile fromJson(String json) {
        try {
            return GSON.fromJson(json, EyeProfile.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
