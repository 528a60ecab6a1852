/*
 * Maps an integer between min and max to a thumb position along a track inset 4 pixels from each
 * side, and fills the track up to the thumb. A left press inside the widget starts dragging and
 * jumps the value to the pointer. Left-button drags keep updating it, and a left release ends the
 * drag; the dragging flag links these three handlers.
 */
package com.elrevex.skinblink.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * Horizontal slider with a draggable thumb over an integer range.
 */
@Environment(EnvType.CLIENT)
public class TimelineSlider extends class_339 {

    private static final int TRACK_COLOR  = 0xFF3A3A3A;
    private static final int FILL_COLOR   = 0xFF5A7AFF;
    private static final int THUMB_COLOR  = 0xFF8AAAFF;
    private static final int THUMB_BORDER = 0xFFAACCFF;

    private int  min = 0, max = 10, value = 0;
    private boolean dragging = false;

    public TimelineSlider(int x, int y, int w, int h, int min, int max, int value) {
        super(x, y, w, h, class_2561.method_43470("Timeline"));
        // max is raised to min if it is lower, so the range is never inverted, and the start value
        // is clamped into it.
        this.min = min; this.max = Math.max(min, max);
        this.value = Math.max(min, Math.min(max, value));
    }

    public int getValue()       { return value; }
    public void setValue(int v) { value = Math.max(min, Math.min(max, v)); }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int trackY = method_46427() + method_25364() / 2 - 2;

        // Track
        graphics.method_25294(method_46426() + 4, trackY, method_46426() + method_25368() - 4, trackY + 4, TRACK_COLOR);
        // Filled portion
        float frac = (float)(value - min) / (max - min);
        // When max equals min the fraction is a float 0 divided by 0, which is NaN and casts to a
        // fill width of 0.
        int   fillW = (int)((method_25368() - 8) * frac);
        graphics.method_25294(method_46426() + 4, trackY, method_46426() + 4 + fillW, trackY + 4, FILL_COLOR);

        // Thumb
        int thumbX = method_46426() + 4 + fillW;
        int thumbY = method_46427() + method_25364() / 2 - 5;
        graphics.method_25294(thumbX - 3, thumbY, thumbX + 4, thumbY + 10, THUMB_COLOR);
        graphics.method_73198(thumbX - 3, thumbY, 7, 10, THUMB_BORDER);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (method_25405(click.comp_4798(), click.comp_4799()) && click.method_74245() == 0) {
            dragging = true;
            updateFromMouse(click.comp_4798());
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        if (dragging && click.method_74245() == 0) {
            updateFromMouse(click.comp_4798());
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) dragging = false;
        // Returns false even after ending a drag.
        return false;
    }

    private void updateFromMouse(double mouseX) {
        int w = method_25368() - 8;
        if (w <= 0) return;
        // The pointer offset from the track start is rounded to the nearest step. A widget 108
        // wide gives a 100-pixel track; with range 0 to 10, a pointer 54 pixels in yields 0.5 and
        // value 5. Positions past either end clamp.
        float frac = (float)(mouseX - method_46426() - 4.0) / w;
        value = Math.max(min, Math.min(max, min + Math.round(frac * (max - min))));
    }

    @Override
    protected void method_47399(class_6382 b) {}
}
