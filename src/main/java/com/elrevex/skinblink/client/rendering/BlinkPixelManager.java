/*
 * Paints configured eye pixels in the local player's live skin texture with a blink colour,
 * keeping a snapshot of the earlier pixels so the paint can be undone. prepareBlink and endBlink
 * share the static fields active, playerSkinTexture and originalSkinPixels, so endBlink only
 * restores after a successful prepareBlink. getSkinPixel reads single pixels from a skin image
 * that loadSkinImage finds in resources or among registered textures, kept in a per-id cache that
 * invalidateCache drops. hexToArgb and argbToHex convert colours between strings and ARGB ints.
 */
package com.elrevex.skinblink.client.rendering;

import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.config.SkinBlinkConfig;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_8685;

// Replaces eye pixels with blink color directly in the skin texture

@Environment(EnvType.CLIENT)
public class BlinkPixelManager {

    /**
     * True only between a prepareBlink that reached its upload and the next endBlink.
     */
    private static boolean active = false;
    private static class_1043 playerSkinTexture;
    /**
     * Snapshot owned by this class and closed by endBlink, whichever branch it takes.
     */
    private static class_1011 originalSkinPixels;

    // Cached skin image for getSkinPixel() queries
    private static class_1011 cachedSkinImage;
    /**
     * A cache hit needs both this id to match and cachedSkinImage to be non-null.
     */
    private static class_2960 cachedSkinId;

    /**
     * Captures the original skin pixels and replaces the eye pixels with the blink color.
     */
    public static void prepareBlink() {
        class_310 mc = class_310.method_1551();
        // No local player means no skin to edit, so nothing changes and active keeps its value.
        if (mc.field_1724 == null)
            return;

        SkinBlinkConfig config = ConfigManager.get();
        // With no eye selections there is nothing to paint, so no snapshot is taken.
        if (config.eyePixels.isEmpty()) {
            return;
        }

        SkinBlink.LOGGER.info("[SkinBlink] Eye selections loaded: {}", config.eyePixels.size());
        SkinBlink.LOGGER.info("[SkinBlink] Blink color loaded: {}", config.blinkColor);

        class_8685 skin = mc.field_1724.method_52814();
        class_2960 skinId = skin.comp_1626().comp_3627();

        class_1044 tex = mc.method_1531().method_4619(skinId);
        // Only a class_1043 texture gives pixels to edit here; any other type returns before
        // active is set.
        if (!(tex instanceof class_1043 dt)) {
            SkinBlink.LOGGER.error("[SkinBlink] Skin texture is not a DynamicTexture, cannot blink");
            return;
        }

        class_1011 pixels = dt.method_4525();
        if (pixels == null) {
            SkinBlink.LOGGER.error("[SkinBlink] Skin texture has no pixel data");
            return;
        }

        SkinBlink.LOGGER.info("[SkinBlink] Active skin loaded");

        // Save the original skin pixels for restoration
        originalSkinPixels = new class_1011(pixels.method_4307(), pixels.method_4323(), false);
        // Copies every pixel into the new snapshot before any eye pixel is painted.
        originalSkinPixels.method_4317(pixels);

        // Replace eye pixels with blink color
        int replacementColor = getReplacementColor(config);

        // Eye coordinates are offsets from (8, 8); for example {2, 4} becomes tx 10, ty 12, and
        // any point outside the image bounds is skipped without error.
        for (int[] p : config.eyePixels) {
            int tx = 8 + p[0];
            int ty = 8 + p[1];
            if (tx >= 0 && tx < pixels.method_4307() && ty >= 0 && ty < pixels.method_4323()) {
                pixels.method_61941(tx, ty, replacementColor);
            }
        }

        dt.method_4524(); // Upload modified texture to GPU
        // Stored so endBlink knows which texture to restore and upload.
        playerSkinTexture = dt;
        active = true;

        SkinBlink.LOGGER.info("[SkinBlink] Blink applied");
        SkinBlink.LOGGER.info("[SkinBlink] Blink triggered");
    }

    /**
     * A null or empty colour gives 0 after the error log, and hexToArgb also gives 0 for text it
     * cannot parse; that 0 is still painted by prepareBlink.
     */
    private static int getReplacementColor(SkinBlinkConfig config) {
        String color = config.blinkColor;
        if (color != null && !color.isEmpty()) {
            return hexToArgb(color);
        }
        SkinBlink.LOGGER.error("[SkinBlink] No blink color set, skipping blink");
        return 0x00000000; // Transparent
    }

    /**
     * Returns opaque white (0xFFFFFFFF) when no image loads or the offset point lies outside it,
     * using the same (8, 8) offset as prepareBlink.
     */
    public static int getSkinPixel(class_2960 skinId, int gx, int gy) {
        class_1011 img = loadSkinImage(skinId);
        if (img == null)
            return 0xFFFFFFFF;

        int tx = 8 + gx;
        int ty = 8 + gy;

        int color = 0xFFFFFFFF;
        if (tx >= 0 && tx < img.method_4307() && ty >= 0 && ty < img.method_4323()) {
            color = img.method_61940(tx, ty);
        }
        // loadSkinImage hands back a copy the caller owns, so closing it here leaves the cache
        // intact.
        img.close();
        return color;
    }

    // Parses "#RRGGBB" or "#AARRGGBB" into an ARGB int, 0 if invalid
    public static int hexToArgb(String hex) {
        // For example "#FF8800" loses its '#' (every '#' is removed, not only the first), has
        // length 6 and gains full alpha, giving 0xFFFF8800.
        if (hex == null || hex.isEmpty())
            return 0x00000000;
        hex = hex.trim().replace("#", "");
        try {
            if (hex.length() == 6)
                return 0xFF000000 | Integer.parseInt(hex, 16);
            // Long.parseLong is used because "80FF0000" exceeds Integer's range; the cast keeps
            // the low 32 bits, giving 0x80FF0000 as a negative int. Any length other than 6 or 8
            // falls through to 0.
            if (hex.length() == 8)
                return (int) Long.parseLong(hex, 16);
        } catch (NumberFormatException ignored) {
        }
        return 0x00000000;
    }

    // Converts an ARGB int to a "#RRGGBB" hex string (alpha discarded)
    public static String argbToHex(int argb) {
        // Same layout as hexToArgb, so an opaque colour survives the round trip.
        int r = (argb >> 16) & 0xFF;
        // For example 0xFFFF8800 gives r 0xFF, g 0x88, b 0x00 and the string "#FF8800".
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        return String.format("#%02X%02X%02X", r, g, b);
    }

    /**
     * Restores the original skin pixels when the blink ends.
     */
    public static void endBlink() {
        // Without an active blink there is nothing to upload, but a leftover snapshot is still
        // closed.
        if (!active) {
            if (originalSkinPixels != null) {
                originalSkinPixels.close();
                originalSkinPixels = null;
            }
            return;
        }

        // Cleared first, so a failed restore below still counts as ended.
        active = false;

        // Copying the snapshot back and uploading it undoes the paint; when the texture has no
        // pixels the snapshot is still closed and both references cleared.
        if (playerSkinTexture != null && originalSkinPixels != null) {
            class_1011 pixels = playerSkinTexture.method_4525();
            if (pixels != null) {
                pixels.method_4317(originalSkinPixels);
                playerSkinTexture.method_4524(); // Upload restored pixels
            }
            originalSkinPixels.close();
            originalSkinPixels = null;
            playerSkinTexture = null;
        }

        SkinBlink.LOGGER.info("[SkinBlink] Eye pixels restored");
    }

    public static boolean isActive() {
        return active;
    }

    // Invalidates the cached skin image
    public static void invalidateCache() {
        // Closing the image frees it, and clearing the id makes the next getSkinPixel reload from
        // its sources.
        if (cachedSkinImage != null) {
            cachedSkinImage.close();
            cachedSkinImage = null;
        }
        cachedSkinId = null;
    }

    /**
     * Loads the PNG for the given skin, using a cache to avoid repeated reads.
     * Checks resource pack first, then falls back to the live uploaded texture.
     */
    private static class_1011 loadSkinImage(class_2960 id) {
        // Return cached copy if skin hasn't changed
        if (id.equals(cachedSkinId) && cachedSkinImage != null) {
            // A cache hit returns a fresh copy so the caller's close never frees the cached image.
            class_1011 copy = new class_1011(cachedSkinImage.method_4307(), cachedSkinImage.method_4323(), false);
            copy.method_4317(cachedSkinImage);
            return copy;
        }

        class_1011 result = null;

        // --- Attempt 1: Resource pack / built-in resource ---
        try {
            // For example id ns:skins/abc is tried first as ns:textures/skins/abc.png, then
            // without the .png suffix.
            String path = "textures/" + id.method_12832() + ".png";
            class_2960 resId = class_2960.method_60655(id.method_12836(), path);
            Optional<class_3298> opt = class_310.method_1551().method_1478().method_14486(resId);
            if (opt.isPresent()) {
                // try-with-resources closes the stream even when reading the image throws.
                try (InputStream is = opt.get().method_14482()) {
                    result = class_1011.method_4309(is);
                }
            }

            if (result == null) {
                path = "textures/" + id.method_12832();
                resId = class_2960.method_60655(id.method_12836(), path);
                opt = class_310.method_1551().method_1478().method_14486(resId);
                if (opt.isPresent()) {
                    try (InputStream is = opt.get().method_14482()) {
                        result = class_1011.method_4309(is);
                    }
                }
            }
        } catch (Exception ignored) {
            // Any exception here only logs and leaves result as it was, so the texture manager is
            // still tried when result is null.
            SkinBlink.LOGGER.debug("[SkinBlink] Resource load failed for {}", id);
        }

        // --- Attempt 2: Texture registered with the texture manager ---
        if (result == null) {
            try {
                class_1044 tex = class_310.method_1551().method_1531().method_4619(id);
                if (tex != null) {
                    // Every strategy in extractNativeImage returns a copy, never the texture's own
                    // image.
                    result = extractNativeImage(tex);
                }
            } catch (Exception ignored) {
                SkinBlink.LOGGER.debug("[SkinBlink] Texture extraction failed for {}", id);
            }
        }

        // Cache and return
        if (result != null) {
            // The old cached image is closed before being replaced, then cache and caller each get
            // their own copy and result itself is closed.
            cachedSkinId = id;
            if (cachedSkinImage != null)
                cachedSkinImage.close();
            cachedSkinImage = new class_1011(result.method_4307(), result.method_4323(), false);
            cachedSkinImage.method_4317(result);
            SkinBlink.LOGGER.info("[SkinBlink] Skin texture source found");

            // Return a copy so the caller can close it safely
            class_1011 copy = new class_1011(result.method_4307(), result.method_4323(), false);
            copy.method_4317(result);
            result.close();
            return copy;
        }

        // On failure the cache is left as it was.
        SkinBlink.LOGGER.error("[SkinBlink] Failed to load skin image for {}", id);
        return null;
    }

    /**
     * Attempts to extract a copy of the pixel image from a texture using multiple
     * strategies.
     */
    private static class_1011 extractNativeImage(class_1044 tex) {
        // Strategy 1: direct cast to DynamicTexture
        if (tex instanceof class_1043 dt) {
            class_1011 src = dt.method_4525();
            if (src != null) {
                class_1011 copy = new class_1011(src.method_4307(), src.method_4323(), false);
                copy.method_4317(src);
                return copy;
            }
        }

        // Strategy 2: getPixels() method
        try {
            // A public getPixels is looked up by name; a missing method or any call error falls
            // through to the next strategy.
            Method m = tex.getClass().getMethod("getPixels");
            Object ret = m.invoke(tex);
            if (ret instanceof class_1011 ni) {
                class_1011 copy = new class_1011(ni.method_4307(), ni.method_4323(), false);
                copy.method_4317(ni);
                return copy;
            }
        } catch (Exception ignored) {
        }

        // Strategy 3: getTextureData() -> .image()
        try {
            Method m = tex.getClass().getMethod("getTextureData");
            Object data = m.invoke(tex);
            // getTextureData must return a present Optional whose value has an image() method
            // returning class_1011.
            if (data instanceof Optional<?> tdOpt && tdOpt.isPresent()) {
                Object td = tdOpt.get();
                Method imgM = td.getClass().getMethod("image");
                Object ret = imgM.invoke(td);
                if (ret instanceof class_1011 ni) {
                    class_1011 copy = new class_1011(ni.method_4307(), ni.method_4323(), false);
                    copy.method_4317(ni);
                    return copy;
                }
            }
        } catch (Exception ignored) {
        }

        // Strategy 4: reflection on any field/method returning class_1011
        for (Class<?> clazz = tex.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            // Walks the class and each superclass, calling every declared no-argument method whose
            // return type is class_1011, with access forced open; the first non-null result is
            // copied and returned.
            for (Method m : clazz.getDeclaredMethods()) {
                if (m.getReturnType() == class_1011.class && m.getParameterCount() == 0) {
                    try {
                        m.setAccessible(true);
                        Object ret = m.invoke(tex);
                        if (ret instanceof class_1011 ni) {
                            class_1011 copy = new class_1011(ni.method_4307(), ni.method_4323(), false);
                            copy.method_4317(ni);
                            return copy;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            // If no method gave an image, the declared fields of type class_1011 are read the same
            // way.
            for (Field f : clazz.getDeclaredFields()) {
                if (f.getType() == class_1011.class) {
                    try {
                        f.setAccessible(true);
                        Object val = f.get(tex);
                        if (val instanceof class_1011 ni) {
                            class_1011 copy = new class_1011(ni.method_4307(), ni.method_4323(), false);
                            copy.method_4317(ni);
                            return copy;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // Null means no strategy found an image, and loadSkinImage then logs its error.
        return null;
    }
}
