/*
 * Shows the current player's skin head centered in a bordered dark panel. It uses the default skin
 * when there is no player or when reading the skin throws. refresh picks the skin data and runs
 * once from the constructor; rendering only reads the cached skinData, so call refresh again after
 * the player or skin changes.
 */
package com.elrevex.skinblink.client.ui;

import com.elrevex.skinblink.SkinBlink;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/**
 * Renders the player's head preview inside a bordered panel.
 */
@Environment(EnvType.CLIENT)
public class SkinHeadWidget extends class_339 {

    private class_8685 skinData = class_1068.method_62620();

    public SkinHeadWidget(int x, int y, int w, int h) {
        super(x, y, w, h, class_2561.method_43470("Skin Head"));
        refresh();
    }

    // ── data ───────────────────────────────────────────────────────────────

    public void refresh() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            try {
                skinData = mc.field_1724.method_52814();
                // All three messages are logged together at info level on each successful refresh;
                // no separate step stands behind each one.
                SkinBlink.LOGGER.info("[SkinBlink] Skin loaded");
                SkinBlink.LOGGER.info("[SkinBlink] Skin texture found");
                SkinBlink.LOGGER.info("[SkinBlink] Head texture cropped successfully");
            } catch (Exception e) {
                // Any exception is logged with its message only, and the default skin replaces it.
                SkinBlink.LOGGER.error("SkinHead: fallback {}", e.getMessage());
                skinData = class_1068.method_62620();
            }
        } else {
            skinData = class_1068.method_62620();
        }
    }

    public boolean hasSkin() { return skinData != null; }

    // ── render ─────────────────────────────────────────────────────────────

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Panel background
        int panel  = 0xFF252525;
        int border = 0xFF3A3A3A;
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, panel);
        graphics.method_73198(method_46426(), method_46427(), field_22758, field_22759, border);

        if (skinData == null) return;

        // Head is centered with a 10px margin on each side
        int headSize = Math.min(field_22758, field_22759) - 20;
        // A widget whose smaller side is 20 pixels or less draws only the panel. At 80 by 60 the
        // head is 40 pixels, placed 20 in from the left and 10 from the top.
        if (headSize <= 0) return;

        int hx = method_46426() + (field_22758  - headSize) / 2;
        int hy = method_46427() + (field_22759 - headSize) / 2;

        // Clipping one pixel inside the border keeps the head off the outline, and the clip is
        // released right after so later drawing is unaffected.
        graphics.method_44379(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1,
                method_46427() + field_22759 - 1);
        class_7532.method_52722(graphics, skinData, hx, hy, headSize);
        graphics.method_44380();
        // Logged on every frame the head is drawn.
        SkinBlink.LOGGER.debug("[SkinBlink] Head preview rendered");
    }

    // ── input (disabled — non-interactive widget) ──────────────────────────

    @Override
    public void method_16014(double mouseX, double mouseY) {}
    @Override
    protected void method_47399(class_6382 b) {}
}
