/*
 * Mutable settings object that ConfigManager stores as JSON; its constructor fills eyePixels with
 * four default pairs.
 */
package com.elrevex.skinblink.client.config;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class SkinBlinkConfig {
    public boolean enabled = false;
    public int blinkMinSeconds = 3;
    public int blinkMaxSeconds = 8;
    public float blinkDuration = 0.15f;
    public List<int[]> eyePixels = new ArrayList<>();
    public String blinkColor = "";

    public SkinBlinkConfig() {
        setDefaultPixels();
    }

    public void setDefaultPixels() {
        // Clearing first lets repeated calls reset the list instead of adding duplicates; the four
        // pairs match the built-in 'default' and 'steve' profiles.
        eyePixels.clear();
        eyePixels.add(new int[]{4, 4});
        eyePixels.add(new int[]{4, 5});
        eyePixels.add(new int[]{2, 4});
        eyePixels.add(new int[]{2, 5});
    }
}
