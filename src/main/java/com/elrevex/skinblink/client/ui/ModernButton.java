/*
 * Draws a flat button whose background, border and label colours switch on hover, and runs a
 * supplied action when a click lands inside it while it is active. Each frame the render method
 * works out hover from the mouse position, builds a notched rectangle from five fills, outlines it
 * and centers the label. asSmall only changes the notch depth and returns the same instance, so it
 * can be chained after the constructor.
 */
package com.elrevex.skinblink.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * Flat dark-themed button with a centered label.
 */
@Environment(EnvType.CLIENT)
public class ModernButton extends class_339 {

    private static final int BG_TOP           = 0xFF2E2E2E;
    private static final int BG_BOT           = 0xFF1E1E1E;
    private static final int BORDER           = 0xFF4A4A4A;
    private static final int BG_HOVER_TOP     = 0xFF3E3E3E;
    private static final int BG_HOVER_BOT     = 0xFF2E2E2E;
    private static final int BORDER_HOVER     = 0xFF6A6A6A;
    private static final int TEXT_COLOR       = 0xFFCCCCCC;
    private static final int TEXT_HOVER       = 0xFFFFFFFF;
    private static final int TEXT_DISABLED    = 0xFF666666;

    /**
     * Invoked without a null check, so it must not be null.
     */
    private final Runnable onClick;
    private boolean small = false;

    public ModernButton(int x, int y, int w, int h, String label, Runnable onClick) {
        super(x, y, w, h, class_2561.method_43470(label));
        this.onClick = onClick;
    }

    /** Switches to the smaller corner inset. */
    public ModernButton asSmall() {
        small = true;
        return this;
    }

    // ── render ─────────────────────────────────────────────────────────────

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        class_327 f = class_310.method_1551().field_1772;
        boolean hovered = method_25405(mouseX, mouseY);

        int top    = hovered ? BG_HOVER_TOP : BG_TOP;
        int bot    = hovered ? BG_HOVER_BOT : BG_BOT;
        int border = hovered ? BORDER_HOVER : BORDER;
        // A hovered button always uses the hover text colour; the active flag only chooses between
        // normal and greyed text when the button is not hovered.
        int text   = hovered ? TEXT_HOVER : (field_22763 ? TEXT_COLOR : TEXT_DISABLED);

        // Background built from rectangles to mimic small rounded corners
        int r = small ? 3 : 5;
        // The top and bottom strips each span the width minus one pixel per side, and the side
        // columns cover only the rows between them. This leaves the outer column unpainted for r
        // rows at each corner, 5 by default or 3 after asSmall.
        graphics.method_25294(method_46426() + 1, method_46427(), method_46426() + method_25368() - 1, method_46427() + r, top);
        graphics.method_25294(method_46426() + 1, method_46427() + method_25364() - r, method_46426() + method_25368() - 1,
                method_46427() + method_25364(), bot);
        graphics.method_25294(method_46426() + 1, method_46427() + r, method_46426() + method_25368() - 1,
                method_46427() + method_25364() - r, top);
        graphics.method_25294(method_46426(), method_46427() + r, method_46426() + 1, method_46427() + method_25364() - r, top);
        graphics.method_25294(method_46426() + method_25368() - 1, method_46427() + r, method_46426() + method_25368(),
                method_46427() + method_25364() - r, top);

        // Border
        graphics.method_73198(method_46426(), method_46427(), method_25368(), method_25364(), border);

        // Label
        int tw = f.method_27525(method_25369());
        // Both centering steps floor, so an odd leftover puts the label one pixel toward the
        // top-left; the vertical step centers a band 8 pixels tall.
        int tx = method_46426() + (method_25368() - tw) / 2;
        int ty = method_46427() + (method_25364() - 8) / 2;
        graphics.method_51439(f, method_25369(), tx, ty, text, false);
    }

    // ── input ──────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Any mouse button triggers the action. The click is consumed only when the pointer is
        // inside and the button is active; otherwise nothing runs and false is returned.
        if (method_25405(click.comp_4798(), click.comp_4799()) && field_22763) {
            onClick.run();
            return true;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
