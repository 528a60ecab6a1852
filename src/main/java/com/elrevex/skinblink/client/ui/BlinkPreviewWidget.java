/*
 * Draws a square face from the current skin texture, base layer then overlay layer, centered on a
 * dark panel, and shades the configured eye cells with a fading black fill during a blink.
 * triggerBlink starts the animation, tick advances its timer, and the render method turns that
 * elapsed time into fill alpha. tick must be called regularly or a triggered blink never ends. Eye
 * cell positions are read from the shared config on every frame.
 */
package com.elrevex.skinblink.client.ui;

import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/** Renders a live preview of the player's face with the blink overlay. */
@Environment(EnvType.CLIENT)
public class BlinkPreviewWidget extends class_339 {

    private static final int FACE_U = 8, FACE_V = 8, FACE_SIZE = 8;
    private static final int OVERLAY_U = 40, OVERLAY_V = 8;

    private boolean openEyes = true;
    private boolean animating = false;
    private float   animTimer = 0f;
    /**
     * Measured in the units tick adds, 0.05 per call, so a blink lasts ten calls.
     */
    private static final float ANIM_DURATION = 0.5f;

    public BlinkPreviewWidget(int x, int y, int w, int h) {
        super(x, y, w, h, class_2561.method_43470("Blink Preview"));
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759,
                0xFF1A1A2E);

        // Face area: 4px inset from each edge of the preview
        int faceSize  = Math.min(field_22758, field_22759) - 8;
        int fx = method_46426() + (field_22758  - faceSize) / 2;
        int fy = method_46427() + (field_22759 - faceSize) / 2;
        // Size of one eye cell in screen pixels, floored: a 60 by 60 widget gives faceSize 52 and
        // cs 6.
        int cs = faceSize / FACE_SIZE;

        // Current player's skin texture, or the default skin outside a world
        class_310 mc = class_310.method_1551();
        class_2960 tex;
        if (mc.field_1724 != null) {
            tex = mc.field_1724.method_52814().comp_1626().comp_3627();
        } else {
            tex = class_2960.method_60656("textures/entity/steve.png");
        }

        // Face base layer, then the overlay layer
        graphics.method_70845(tex, fx, fy, faceSize, faceSize, FACE_U, FACE_V, FACE_U + FACE_SIZE, FACE_V + FACE_SIZE);
        graphics.method_70845(tex, fx, fy, faceSize, faceSize, OVERLAY_U, OVERLAY_V,
                OVERLAY_U + FACE_SIZE, OVERLAY_V + FACE_SIZE);

        // Blink rendering
        float blink = 0f;
        if (!openEyes || animating) {
            // p runs from 0 to 1 over the animation, and the curve eases in and then out: p 0.25
            // gives blink 0.125 and alpha 25, and p 0.75 gives 0.875 and alpha 175.
            float p = animating ? Math.min(animTimer / ANIM_DURATION, 1.0f) : 1.0f;
            blink = p < 0.5f ? 2f * p * p : 1f - (float) Math.pow(-2f * p + 2f, 2) / 2f;
        }

        // Eye pixels over the face
        List<int[]> pixels = ConfigManager.get().eyePixels;
        for (int[] p : pixels) {
            int px = fx + p[0] * cs;
            int py = fy + p[1] * cs;
            // Capped at 200, not fully opaque; values of 2 or less skip drawing.
            int alpha = Math.min(255, (int) (blink * 200));
            if (alpha > 2)
                graphics.method_25294(px, py, px + cs, py + cs, 0x00000000 | (alpha << 24));
        }
    }

    public void tick() {
        if (animating) {
            animTimer += 0.05f;
            if (animTimer >= ANIM_DURATION) {
                // The fill is near full strength when this resets, so it vanishes in one step
                // instead of fading out.
                animating = false; openEyes = true; animTimer = 0f;
            }
        }
    }

    /** Plays the blink animation. */
    public void triggerBlink() {
        // A call made while a blink is running is ignored rather than restarting the timer.
        if (!animating) {
            animating = true; openEyes = false; animTimer = 0f;
            SkinBlink.LOGGER.debug("Preview: blink triggered");
        }
    }

    @Override
    protected void method_47399(class_6382 b) {}
}
