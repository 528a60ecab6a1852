/*
 * Draws a blink editor with a header toggle, three content columns, a tools row, a settings panel
 * and a bottom bar, and turns left clicks into config edits. Clickable areas are not widgets: each
 * render pass rebuilds toolButtons, and the click handler hit-tests that list in insertion order,
 * so clicks always use the geometry from the most recent draw. The header ON/OFF toggle is
 * hit-tested separately with coordinates copied from renderHeader. The three added widgets hold
 * the head preview, the pixel selection and the timeline slider. ConfigManager.get() supplies the
 * config object the panels read and the buttons change. Most setting buttons save immediately,
 * while the pixel selection reaches the config only through Save.
 */
package com.elrevex.skinblink.client.ui;

import com.elrevex.skinblink.SkinBlink;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.config.SkinBlinkConfig;
import com.elrevex.skinblink.client.rendering.BlinkPixelManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * All panel positions are derived on each call from field_22789 and field_22790, so a size change
 * only moves things; the selection survives because method_25426 reuses the old editor's
 * selection.
 */
@Environment(EnvType.CLIENT)
public class SkinBlinkScreen extends class_437 {

    // ── Layout Constants ───────────────────────────────────────────────────
    private static final int HEADER_H    = 100;
    /**
     * PANEL_W is the width of both side columns; the centre column takes whatever width remains
     * between them.
     */
    private static final int PANEL_W     = 220;
    private static final int GAP         = 10;
    private static final int BOTTOM_BAR_H = 40;
    private static final int TOOL_H      = 110;

    // ── Colors ─────────────────────────────────────────────────────────────
    private static final int BORDER   = 0xFF3A3A3A;
    private static final int PANEL_BG = 0xFF252525;
    private static final int HEADER_BG = 0xFF1E1E1E;
    private static final int TEXT_SUB  = 0xFF888888;
    private static final int TEXT_MAIN = 0xFFCCCCCC;
    private static final int DIAG_BG  = 0xCC111111;

    /**
     * Reopened by method_25419 through method_1507 instead of being discarded.
     */
    private final class_437 parent;

    /**
     * Reassigned after each Save because forceReload may produce a new object; lambdas read this
     * field at click time, so they always see the current instance.
     */
    private SkinBlinkConfig config;

    private SkinHeadWidget    headPreview;
    private SkinCanvasWidget  editor;
    private TimelineSlider    slider;

    private boolean showDiagnostics = false;
    /**
     * Both timers are set to 80 and counted down by one per method_25393 call; the toast text
     * shows while its timer is positive.
     */
    private int savedMessageTimer = 0;
    private int colorMessageTimer = 0;
    private String lastPickedColor = "";

    // UI mode: "EYE" or "COLOR"
    private String uiMode = "EYE";
    // Picked pixel info for display
    private int pickedPixelX = -1;
    /**
     * Coordinates of the last canvas cell picked in COLOR mode; -1 in either one means nothing has
     * been picked yet and hides the "Selected Pixel" line.
     */
    private int pickedPixelY = -1;

    // Button registry for mouse click dispatch
    @Environment(EnvType.CLIENT)
    private static class Btn {
        /**
         * Bounds are inclusive on all four sides in the click test, so a button covers w+1 by h+1
         * pixels.
         */
        final int x, y, w, h;
        final String label;
        final Runnable action;
        Btn(int x, int y, int w, int h, String label, Runnable action) {
            this.x=x; this.y=y; this.w=w; this.h=h; this.label=label; this.action=action;
        }
    }
    /**
     * Cleared at the start of renderTools and refilled by renderTools, renderSettings and
     * renderBottomBar, in that order, during each render.
     */
    private final List<Btn> toolButtons = new ArrayList<>();

    // ── Constructor ─────────────────────────────────────────────────────────
    public SkinBlinkScreen(class_437 parent) {
        // The literal is passed to the superclass as this screen's title.
        super(class_2561.method_43470("SkinBlink Editor"));
        this.parent = parent;
    }

    // ── Proportional layout values ──────────────────────────────────────────
    private int colLeft()    { return GAP; }
    /**
     * Example at field_22789 = 900: colLeft 10, colCenter 240, colRight 670, colCenterW 670 - 240
     * - 10 = 420.
     */
    private int colCenter()  { return colLeft() + PANEL_W + GAP; }
    private int colRight()   { return field_22789 - PANEL_W - GAP; }
    private int colCenterW() { return colRight() - colCenter() - GAP; }
    private int contentY()   { return HEADER_H + 10; }
    /**
     * Height left after the header, bottom bar, tools row and 40 pixels of margin, floored at 180;
     * at field_22790 = 500 that is 500 - 290 = 210, at 400 it would be 110 and becomes 180.
     */
    private int contentH()   { return Math.max(180, field_22790 - HEADER_H - BOTTOM_BAR_H - TOOL_H - 40); }
    private int toolsY()     { return contentY() + contentH() + GAP; }
    private int barY()       { return field_22790 - BOTTOM_BAR_H; }

    // ── Init ────────────────────────────────────────────────────────────────
    @Override
    protected void method_25426() {
        // Force-reload config from disk
        ConfigManager.forceReload();
        // Reloading first means edits made on disk since the last open are picked up before the
        // widgets are built from the config.
        config = ConfigManager.get();

        int cy = contentY();
        int ch = contentH();

        // Head preview — left column
        headPreview = new SkinHeadWidget(colLeft(), cy + 12, PANEL_W, ch - 40);
        method_37063(headPreview);

        // Eye frame editor — center column; a re-init (a resize) keeps the unsaved selection
        editor = new SkinCanvasWidget(colCenter(), cy + 12, colCenterW(), ch - 12,
            editor != null ? editor.getSelected() : config.eyePixels);
        method_37063(editor);

        // Timeline slider — right column above settings
        slider = new TimelineSlider(colRight() + 8, cy + 28, PANEL_W - 16, 14, 0, 10, 0);
        method_37063(slider);

        // Logs the count from config.eyePixels, not the editor's carried-over selection, so after
        // a resize the two can differ.
        SkinBlink.LOGGER.info("[SkinBlink] Config loaded with {} eye pixels", config.eyePixels.size());
    }

    // ── Tick & Render ───────────────────────────────────────────────────────
    @Override
    public void method_25393() {
        // Each call lets both widgets refresh their state before the next render; both null checks
        // cover calls made before method_25426 has run.
        if (headPreview != null) headPreview.refresh();
        if (editor != null) editor.refresh();
        // Decrement stops at zero, so a timer never goes negative and the toast condition simply
        // turns false.
        if (savedMessageTimer > 0) savedMessageTimer--;
        if (colorMessageTimer > 0) colorMessageTimer--;
    }

    @Override
    public void method_25394(class_332 graphics, int mx, int my, float partialTick) {
        // Backgrounds and panels are issued first so the widgets drawn by super.method_25394
        // appear on top of them.
        renderFullBackground(graphics);
        renderHeader(graphics, mx, my);
        renderMainContent(graphics, mx, my);
        renderTools(graphics, mx, my);
        renderSettings(graphics, mx, my);
        renderBottomBar(graphics, mx, my);

        // Diagnostics and toasts are issued after the widgets, so they overlay the panels and the
        // canvas.
        super.method_25394(graphics, mx, my, partialTick);

        if (showDiagnostics) renderDiagnostics(graphics);

        // Toast overlays
        if (savedMessageTimer > 0 || colorMessageTimer > 0) {
            if (savedMessageTimer > 0) {
                // For the first 40 decrements the alpha stays at 255; below that it scales
                // linearly, e.g. a timer of 20 gives (int)(255 * 0.5) = 127.
                int fade = savedMessageTimer > 40 ? 255 : (int)(255.0f * (savedMessageTimer / 40.0f));
                // The alpha byte is shifted into the top of the ARGB value and OR-ed with a fixed
                // RGB.
                int c = (fade << 24) | 0x5AFF5A;
                String msg = "SkinBlink settings saved successfully.";
                // Centred horizontally by subtracting half the text width from half of
                // field_22789; the colour toast sits 16 pixels higher so both can show at once.
                graphics.method_51433(field_22793, msg, field_22789 / 2 - field_22793.method_1727(msg) / 2, barY() - 16, c, false);
            }
            if (colorMessageTimer > 0) {
                int fade = colorMessageTimer > 40 ? 255 : (int)(255.0f * (colorMessageTimer / 40.0f));
                int c = (fade << 24) | 0xFFAA00;
                String msg = "Blink Color Selected: " + lastPickedColor;
                graphics.method_51433(field_22793, msg, field_22789 / 2 - field_22793.method_1727(msg) / 2, barY() - 32, c, false);
            }
        }
    }

    // ── Full background ─────────────────────────────────────────────────────
    private void renderFullBackground(class_332 g) {
        // Covers the whole area so nothing from the previous frame or the parent shows through.
        g.method_25294(0, 0, field_22789, field_22790, 0xFF1A1A2C);
    }

    // ── Header ──────────────────────────────────────────────────────────────
    private void renderHeader(class_332 g, int mx, int my) {
        g.method_25294(0, 0, field_22789, HEADER_H, HEADER_BG);
        g.method_25294(0, HEADER_H - 1, field_22789, HEADER_H, BORDER);

        g.method_51433(field_22793, "Blink Editor", 50, 28, 0xFFFFFFFF, false);
        g.method_51433(field_22793, "Edit how your eyes blink.", 50, 44, TEXT_SUB, false);

        // Status + toggle
        boolean enabled = config != null && config.enabled;
        // A null config reads as disabled, so the header still draws before method_25426 has
        // loaded it.
        String status = "Blink: " + (enabled ? "Enabled" : "Disabled");
        int statusColor = enabled ? 0xFF5AFF5A : TEXT_SUB;
        g.method_51433(field_22793, status, field_22789 - 170, 30, statusColor, false);
        // These bounds (field_22789 - 90, 26, 70 by 20) are repeated in method_25402; changing one
        // without the other makes the toggle unclickable or clickable in the wrong place.
        int bx = field_22789 - 90, by = 26;
        drawButton(g, bx, by, 70, 20, enabled ? "ON" : "OFF", mx, my,
            enabled ? 0xFF3A6A3A : 0xFF3A3A3A);

        // Label only; the key check lives in method_25404.
        g.method_51433(field_22793, "[D]iagnostics", field_22789 - 170, 55, 0xFF555555, false);
    }

    // ── Main content ────────────────────────────────────────────────────────
    private void renderMainContent(class_332 g, int mx, int my) {
        int cy = contentY();
        int ch = contentH();

        // Section headers
        g.method_51433(field_22793, "Skin Preview", colLeft() + 8, cy, TEXT_MAIN, false);
        g.method_51433(field_22793, "Eye Frame Editor", colCenter() + 8, cy, TEXT_MAIN, false);

        // Panel backgrounds + borders
        drawPanelBg(g, colLeft(), cy + 10, PANEL_W, ch - 10);
        drawPanelBg(g, colCenter(), cy + 10, colCenterW(), ch - 10);
        drawPanelBg(g, colRight(), cy + 10, PANEL_W, ch - 10);

        // Controls hint
        g.method_51433(field_22793, "Left Click: Select  •  Right Click: Unselect",
            colCenter() + 8, cy + ch - 4, TEXT_SUB, false);

        // Frame indicator
        g.method_51433(field_22793, "Frame: 1 / 10", colRight() + 8, cy + 12, TEXT_MAIN, false);

        // Selected count panel
        int infoY = cy + 50;
        // Filled swatch spans 22 by 18 pixels, matching the outline drawn on the next line.
        g.method_25294(colRight() + 8, infoY, colRight() + 30, infoY + 18, 0xFF4444FF);
        g.method_73198(colRight() + 8, infoY, 22, 18, BORDER);
        // Count comes live from the editor, so it reflects unsaved selections.
        int selCount = editor != null ? editor.getSelectedCount() : 0;
        g.method_51433(field_22793, "Selected: " + selCount, colRight() + 36, infoY + 5, TEXT_MAIN, false);

        // Clear Selection button
        drawButton(g, colRight() + 8, infoY + 20, PANEL_W - 16, 18, "Clear Selection", mx, my, 0xFF2E2E2E);
    }

    // ── Tool buttons row ────────────────────────────────────────────────────
    private void renderTools(class_332 g, int mx, int my) {
        // Clearing here, after renderMainContent, is why the Clear Selection hit area has to be
        // added later in renderSettings.
        toolButtons.clear();
        int ty = toolsY();

        // Section header
        g.method_51433(field_22793, "Editor Tools", 18, ty, TEXT_MAIN, false);

        // Panel background
        drawPanelBg(g, 10, ty + 12, field_22789 - 20, TOOL_H - 12);

        // Left half mirrors the left column width; the right half starts one gap past it and
        // stretches to 10 pixels from the edge.
        int leftW = PANEL_W;
        int rightX = 10 + leftW + GAP;
        int rightW = field_22789 - rightX - 10;
        int py = ty + 18;

        // Row 1: Eye Selection / Blink Color
        String eyeLabel = "Eye Selection";
        String colorLabel = "Blink Color";
        // Two mode buttons share the left width with a 4 pixel gap: (220 - 8) / 2 = 106 each.
        int modeW = (leftW - 8) / 2;

        // Highlight the active mode
        int eyeBase = "EYE".equals(uiMode) ? 0xFF3A5A8A : 0xFF2E2E2E;
        int colorBase = "COLOR".equals(uiMode) ? 0xFF3A6A3A : 0xFF2E2E2E;

        // Mode switches only set uiMode; the click handler reads it to decide whether a canvas
        // click samples a colour.
        toolButtons.add(new Btn(18, py, modeW, 18, eyeLabel, () -> {
            uiMode = "EYE";
            SkinBlink.LOGGER.info("[SkinBlink] Switched to EYE mode");
        }));
        toolButtons.add(new Btn(18 + modeW + 4, py, modeW, 18, colorLabel, () -> {
            uiMode = "COLOR";
            SkinBlink.LOGGER.info("[SkinBlink] Entered From Head mode");
        }));
        drawButton(g, 18, py, modeW, 18, eyeLabel, mx, my, eyeBase);
        drawButton(g, 18 + modeW + 4, py, modeW, 18, colorLabel, mx, my, colorBase);

        // Mode description label below
        String modeLabel = "Current Mode: " + ("EYE".equals(uiMode) ? "Eye Selection" : "Blink Color Selection");
        int modeLabelColor = "EYE".equals(uiMode) ? 0xFF6688FF : 0xFF66FF66;
        g.method_51433(field_22793, modeLabel, 18, py + 20, modeLabelColor, false);

        // Leaves room below the mode buttons for the "Current Mode" label drawn at py + 20.
        py += 30;

        // Row 2: Select All / Clear
        int bw = 70, bh = 16, gap = 6;
        toolButtons.add(new Btn(18, py, bw, bh, "Select All", () -> {
            if (editor != null) editor.selectAll();
        }));
        toolButtons.add(new Btn(18 + bw + gap, py, bw, bh, "Clear", () -> {
            if (editor != null) editor.clearAll();
        }));
        drawButton(g, 18, py, bw, bh, "Select All", mx, my, 0xFF2E2E2E);
        drawButton(g, 18 + bw + gap, py, bw, bh, "Clear", mx, my, 0xFF2E2E2E);

        // Row 3: Undo / Redo
        py += bh + 4;
        // Undo and Redo act on the editor's own history; the config is untouched until Save.
        toolButtons.add(new Btn(18, py, bw, bh, "Undo", () -> {
            if (editor != null) editor.undo();
        }));
        toolButtons.add(new Btn(18 + bw + gap, py, bw, bh, "Redo", () -> {
            if (editor != null) editor.redo();
        }));
        drawButton(g, 18, py, bw, bh, "Undo", mx, my, 0xFF2E2E2E);
        drawButton(g, 18 + bw + gap, py, bw, bh, "Redo", mx, my, 0xFF2E2E2E);

        // ── Color settings panel (right side of tools area) ────────────────
        renderColorSettings(g, mx, my, ty, rightX, rightW);
    }

    // ── Color settings panel ────────────────────────────────────────────────
    private void renderColorSettings(class_332 g, int mx, int my, int ty, int rightX, int rightW) {
        // Reads config.blinkColor directly, so after a pick the swatch updates on the next render
        // without any extra state.
        int rpx = rightX + 8;
        int rpw = rightW - 16;
        int py = ty + 18;

        // Panel header
        g.method_51433(field_22793, "Blink Color", rightX + 8, ty, TEXT_MAIN, false);

        // [From Head] label
        g.method_51433(field_22793, "[ From Head ]", rpx, py + 3, TEXT_SUB, false);
        py += 18;

        // Blink Color label
        g.method_51433(field_22793, "Blink Color:", rpx, py, TEXT_SUB, false);
        py += 11;

        // Swatch + hex
        int boxSize = 14;
        // Null or empty both count as no colour and switch to the red placeholder text.
        String displayColor = config.blinkColor;
        if (displayColor != null && !displayColor.isEmpty()) {
            int color = BlinkPixelManager.hexToArgb(displayColor);
            g.method_25294(rpx, py, rpx + boxSize, py + boxSize, color);
            g.method_73198(rpx, py, boxSize, boxSize, 0xFF44FF44);
            int textX = rpx + boxSize + 6;
            g.method_51433(field_22793, "Color: " + displayColor, textX, py + 3, TEXT_MAIN, false);
        } else {
            g.method_51433(field_22793, "No Blink Color Selected", rpx, py + 3, 0xFFFF5555, false);
        }
        py += boxSize + 4;

        // Selected Pixel info (compact)
        if (pickedPixelX >= 0 && pickedPixelY >= 0) {
            // Shows grid coordinates from the canvas, not screen pixels.
            g.method_51433(field_22793, "Selected Pixel: (" + pickedPixelX + "," + pickedPixelY + ")",
                rpx, py, TEXT_SUB, false);
        }
    }

    // ── Settings panel ──────────────────────────────────────────────────────
    private void renderSettings(class_332 g, int mx, int my) {
        // Settings rows sit in the right column below the Clear Selection button, starting at
        // contentY() + 90.
        int cy = contentY();
        int sx = colRight() + 8;
        int sw = PANEL_W - 16;
        int sy = cy + 90;

        // Hit area of the Clear Selection button that renderMainContent draws, added here because
        // renderTools clears toolButtons after renderMainContent runs.
        toolButtons.add(new Btn(sx, cy + 70, sw, 18, "Clear Selection", () -> {
            if (editor != null) editor.clearAll();
        }));

        // Section header
        g.method_51433(field_22793, "BLINK SETTINGS", sx, sy, 0xFFAAAAAA, false);

        // With sx as origin the value text starts at sx + 30, the minus button at sx + 60 and the
        // plus button at sx + 84.
        int rowY = sy + 14;
        int rowH = 16;
        int btnW = 22;
        int valX = sx + 30;
        int minusX = valX + 30;
        int plusX = minusX + btnW + 2;

        // Min seconds
        g.method_51433(field_22793, "Min:", sx, rowY + 4, TEXT_SUB, false);
        g.method_51433(field_22793, config.blinkMinSeconds + "s", valX, rowY + 4, 0xFFEEEEEE, false);
        toolButtons.add(new Btn(minusX, rowY, btnW, rowH, "-", () -> {
            // Minimum stays at least 1; ConfigManager.save runs on every click, even when the
            // guard blocks the change.
            if (config.blinkMinSeconds > 1) config.blinkMinSeconds--;
            ConfigManager.save();
        }));
        toolButtons.add(new Btn(plusX, rowY, btnW, rowH, "+", () -> {
            // Minimum may rise only while it stays at least one below the maximum; with min 3 and
            // max 4 this click does nothing.
            if (config.blinkMinSeconds < config.blinkMaxSeconds - 1) config.blinkMinSeconds++;
            ConfigManager.save();
        }));
        drawButton(g, minusX, rowY, btnW, rowH, "-", mx, my, 0xFF3A3A3A);
        drawButton(g, plusX, rowY, btnW, rowH, "+", mx, my, 0xFF3A3A3A);
        rowY += rowH + 4;

        // Max seconds
        g.method_51433(field_22793, "Max:", sx, rowY + 4, TEXT_SUB, false);
        g.method_51433(field_22793, config.blinkMaxSeconds + "s", valX, rowY + 4, 0xFFEEEEEE, false);
        toolButtons.add(new Btn(minusX, rowY, btnW, rowH, "-", () -> {
            // Mirrors the minimum's rule, so the gap between min and max never shrinks below one
            // second through these buttons.
            if (config.blinkMaxSeconds > config.blinkMinSeconds + 1) config.blinkMaxSeconds--;
            ConfigManager.save();
        }));
        toolButtons.add(new Btn(plusX, rowY, btnW, rowH, "+", () -> {
            // Maximum is capped at 30 seconds.
            if (config.blinkMaxSeconds < 30) config.blinkMaxSeconds++;
            ConfigManager.save();
        }));
        drawButton(g, minusX, rowY, btnW, rowH, "-", mx, my, 0xFF3A3A3A);
        drawButton(g, plusX, rowY, btnW, rowH, "+", mx, my, 0xFF3A3A3A);
        rowY += rowH + 4;

        // Duration
        g.method_51433(field_22793, "Dur:", sx, rowY + 4, TEXT_SUB, false);
        g.method_51433(field_22793, String.format("%.2fs", config.blinkDuration), valX, rowY + 4, 0xFFEEEEEE, false);
        toolButtons.add(new Btn(minusX, rowY, btnW, rowH, "-", () -> {
            // Steps of 0.05 clamped to the range 0.05 to 1.0; float steps accumulate rounding,
            // which the %.2f display hides.
            config.blinkDuration = Math.max(0.05f, config.blinkDuration - 0.05f);
            ConfigManager.save();
        }));
        toolButtons.add(new Btn(plusX, rowY, btnW, rowH, "+", () -> {
            config.blinkDuration = Math.min(1.0f, config.blinkDuration + 0.05f);
            ConfigManager.save();
        }));
        drawButton(g, minusX, rowY, btnW, rowH, "-", mx, my, 0xFF3A3A3A);
        drawButton(g, plusX, rowY, btnW, rowH, "+", mx, my, 0xFF3A3A3A);
    }

    // ── Bottom bar ──────────────────────────────────────────────────────────
    private void renderBottomBar(class_332 g, int mx, int my) {
        // The bar spans from barY() to the bottom edge, with a one pixel border line along its
        // top.
        g.method_25294(0, barY(), field_22789, barY() + BOTTOM_BAR_H, HEADER_BG);
        g.method_25294(0, barY(), field_22789, barY() + 1, BORDER);

        // Back
        toolButtons.add(new Btn(10, barY() + 9, 70, 22, "Back", () -> method_25419()));

        // Save
        int saveW = 80;
        // Right-aligned with a 10 pixel margin, so at field_22789 = 900 Save starts at x = 810.
        int saveX = field_22789 - 10 - saveW;
        toolButtons.add(new Btn(saveX, barY() + 9, saveW, 22, "Save", () -> {
            if (editor != null && config != null) {
                SkinBlink.LOGGER.info("[SkinBlink] Saving...");
                // Clearing and refilling keeps the same list object while replacing its contents
                // with the editor's current selection.
                config.eyePixels.clear();
                config.eyePixels.addAll(editor.getSelected());
                ConfigManager.save();
                SkinBlink.LOGGER.info("[SkinBlink] Config written");
                // Reading back from disk right after writing makes the screen show what was stored
                // rather than the in-memory edits.
                ConfigManager.forceReload();
                config = ConfigManager.get();
                SkinBlink.LOGGER.info("[SkinBlink] Config reloaded");
                SkinBlink.LOGGER.info("[SkinBlink] Save successful");
                // 80 gives about 40 updates at full opacity and then a 40 update fade.
                savedMessageTimer = 80;
            }
        }));

        // Render bottom bar buttons
        int sz = toolButtons.size();
        // Relies on Back and Save being the last two entries just added; adding any button between
        // them and this line would draw the wrong pair.
        drawButton(g, toolButtons.get(sz - 2).x, toolButtons.get(sz - 2).y, toolButtons.get(sz - 2).w, toolButtons.get(sz - 2).h,
            toolButtons.get(sz - 2).label, mx, my, 0xFF2E2E2E);
        drawButton(g, toolButtons.get(sz - 1).x, toolButtons.get(sz - 1).y, toolButtons.get(sz - 1).w, toolButtons.get(sz - 1).h,
            toolButtons.get(sz - 1).label, mx, my, 0xFF2E2E2E);
    }

    // ── Diagnostics overlay ─────────────────────────────────────────────────
    private void renderDiagnostics(class_332 g) {
        // Drawn over the left column starting just below the header, not attached to any widget.
        int dx = 10, dy = HEADER_H + 10, dw = 270, dh = 195;
        g.method_25294(dx, dy, dx + dw, dy + dh, DIAG_BG);
        g.method_73198(dx, dy, dw, dh, 0xFF666666);

        int ly = dy + 6;
        final int lh = 12;

        // The skin counts as loaded if either widget reports one.
        boolean headLoaded = headPreview != null && headPreview.hasSkin();
        boolean canvasLoaded = editor != null && editor.hasSkin();
        boolean skinLoaded = headLoaded || canvasLoaded;
        int selCount = editor != null ? editor.getSelectedCount() : 0;
        boolean blinkEn = config != null && config.enabled;
        int undoSize = editor != null ? editor.getUndoSize() : 0;
        int redoSize = editor != null ? editor.getRedoSize() : 0;
        int configPixels = config != null ? config.eyePixels.size() : 0;

        g.method_51433(field_22793, "=== DIAGNOSTICS ===", dx + 6, ly, 0xFFAAAAAA, false); ly += lh + 2;
        g.method_51433(field_22793, "Skin Loaded: " + (skinLoaded ? "YES" : "NO"), dx + 6, ly,
            skinLoaded ? 0xFF5AFF5A : 0xFFFF5555, false); ly += lh;
        g.method_51433(field_22793, "Head Preview Loaded: " + (headLoaded ? "YES" : "NO"), dx + 6, ly,
            headLoaded ? 0xFF5AFF5A : 0xFFFF5555, false); ly += lh;
        g.method_51433(field_22793, "Canvas Loaded: " + (canvasLoaded ? "YES" : "NO"), dx + 6, ly,
            canvasLoaded ? 0xFF5AFF5A : 0xFFFF5555, false); ly += lh;
        g.method_51433(field_22793, "Selected Pixels: " + selCount, dx + 6, ly, TEXT_MAIN, false); ly += lh;
        // "Config Saved" is derived only from whether the config holds any eye pixels, not from an
        // actual save result.
        g.method_51433(field_22793, "Config Saved: " + (configPixels > 0 ? "YES" : "NO"), dx + 6, ly,
            configPixels > 0 ? 0xFF5AFF5A : 0xFFFF5555, false); ly += lh;
        g.method_51433(field_22793, "Blink Enabled: " + (blinkEn ? "YES" : "NO"), dx + 6, ly,
            blinkEn ? 0xFF5AFF5A : 0xFFFF5555, false); ly += lh;
        g.method_51433(field_22793, "Undo Stack: " + undoSize, dx + 6, ly, TEXT_MAIN, false); ly += lh;
        g.method_51433(field_22793, "Redo Stack: " + redoSize, dx + 6, ly, TEXT_MAIN, false); ly += lh;
        g.method_51433(field_22793, "Config Pixels: " + configPixels, dx + 6, ly, TEXT_MAIN, false); ly += lh;
        // An empty or null colour is shown as NONE, matching the rule in renderColorSettings.
        String diagColor = (config.blinkColor != null && !config.blinkColor.isEmpty()) ?
            config.blinkColor : "NONE";
        g.method_51433(field_22793, "Blink Color: " + diagColor, dx + 6, ly, TEXT_MAIN, false); ly += lh;
    }

    // ── Panel drawing helpers ───────────────────────────────────────────────
    private void drawPanelBg(class_332 g, int x, int y, int w, int h) {
        // Filled interior
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, PANEL_BG);
        // Border
        g.method_73198(x, y, w, h, BORDER);
    }

    // ── Clickable button renderer ───────────────────────────────────────────
    private void drawButton(class_332 g, int x, int y, int w, int h,
                            String label, int mx, int my, int base) {
        // Inclusive edges, the same test the click handler uses, so a pixel that highlights a
        // button also clicks it.
        boolean hovered = mx >= x && mx <= x + w && my >= y && my <= y + h;
        int top   = hovered ? lighten(base, 16) : base;
        // Not hovered, the bottom band is 16 darker than the base; hovered, the whole face is
        // lightened, e.g. 0xFF2E2E2E becomes 0xFF3E3E3E on top and 0xFF363636 at the bottom.
        int bot   = hovered ? lighten(base, 8)  : darken(base, 16);
        int border = hovered ? 0xFF6A6A6A : BORDER;
        int textColor = hovered ? 0xFFFFFFFF : TEXT_MAIN;

        // Beveled fill
        g.method_25294(x + 1, y, x + w - 1, y + 3, top);
        // Top and bottom bands are 3 pixels tall; the middle and the one pixel side strips reuse
        // the top colour, which leaves only the bottom band as the shading.
        g.method_25294(x + 1, y + h - 3, x + w - 1, y + h, bot);
        g.method_25294(x + 1, y + 3, x + w - 1, y + h - 3, top);
        g.method_25294(x, y + 3, x + 1, y + h - 3, top);
        g.method_25294(x + w - 1, y + 3, x + w, y + h - 3, top);

        // Border
        g.method_73198(x, y, w, h, border);

        // Center text
        int tw = field_22793.method_1727(label);
        // (h - 8) / 2 centres an 8 pixel tall line of text, e.g. 5 pixels down in an 18 pixel
        // button.
        g.method_51433(field_22793, label, x + (w - tw) / 2, y + (h - 8) / 2, textColor, false);
    }

    /**
     * Adds amt to each of R, G and B separately with a ceiling of 255 and keeps the alpha byte
     * unchanged.
     */
    private static int lighten(int color, int amt) {
        int r = Math.min(255, ((color >> 16) & 0xFF) + amt);
        int gr = Math.min(255, ((color >> 8) & 0xFF) + amt);
        int b = Math.min(255, (color & 0xFF) + amt);
        return (color & 0xFF000000) | (r << 16) | (gr << 8) | b;
    }

    /**
     * Subtracts amt per channel with a floor of 0, alpha preserved; 0xFF2E2E2E darkened by 16
     * gives 0xFF1E1E1E.
     */
    private static int darken(int color, int amt) {
        int r = Math.max(0, ((color >> 16) & 0xFF) - amt);
        int gr = Math.max(0, ((color >> 8) & 0xFF) - amt);
        int b = Math.max(0, (color & 0xFF) - amt);
        return (color & 0xFF000000) | (r << 16) | (gr << 8) | b;
    }

    // ── Click handling ──────────────────────────────────────────────────────
    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Coordinates are truncated to int to match the integer button bounds.
        int mx = (int)click.comp_4798();
        int my = (int)click.comp_4799();
        int btn = click.method_74245();
        SkinBlink.LOGGER.info("[SkinBlink] mouseClicked: mx={}, my={}, btn={}, uiMode={}", mx, my, btn, uiMode);

        // Only left clicks go through the toggle, buttons and colour picking; any other click goes
        // straight to the superclass.
        if (btn == 0) { // Left click
            // Toggle ON/OFF in header
            int bx = field_22789 - 90, by = 26;
            // Checked before the button list, so the header toggle wins wherever the two overlap,
            // and the change is saved immediately.
            if (mx >= bx && mx <= bx + 70 && my >= by && my <= by + 20) {
                config.enabled = !config.enabled;
                ConfigManager.save();
                SkinBlink.LOGGER.info("SkinBlink: toggled {}", config.enabled ? "ON" : "OFF");
                return true;
            }
            // Tool buttons
            for (var b : toolButtons) {
                // First match in list order wins; the list is the one built by the most recent
                // render.
                if (mx >= b.x && mx <= b.x + b.w && my >= b.y && my <= b.y + b.h) {
                    SkinBlink.LOGGER.info("[SkinBlink] Tool button clicked: {}", b.label);
                    b.action.run();
                    return true;
                }
            }
            // Reaching here means the click missed every button and the toggle.
            SkinBlink.LOGGER.info("[SkinBlink] No tool button matched, checking COLOR mode...");

            // ── COLOR mode: sample pixel from skin texture ──────────────────
            if ("COLOR".equals(uiMode) && editor != null) {
                // A null result means the click fell outside the canvas grid; otherwise it is the
                // cell's column and row.
                int[] grid = editor.gridPos(mx, my);
                if (grid != null) {
                    int gx = grid[0], gy = grid[1];
                    SkinBlink.LOGGER.info("[SkinBlink] Canvas pixel: gx={}, gy={}", gx, gy);
                    // Stored before sampling, so the coordinates show even if the lookup below
                    // fails.
                    pickedPixelX = gx;
                    pickedPixelY = gy;
                    try {
                        // Any failure in this chain or in sampling is caught below and only
                        // logged; the config keeps its previous colour.
                        class_2960 skinId = class_310.method_1551().field_1724
                            .method_52814().comp_1626().comp_3627();
                        SkinBlink.LOGGER.info("[SkinBlink] Skin ID: {}", skinId);
                        int pixel = BlinkPixelManager.getSkinPixel(skinId, gx, gy);
                        SkinBlink.LOGGER.info("[SkinBlink] Raw pixel value: {}", pixel);

                        // -1 is the value this code treats as a failed sample, and in that case
                        // nothing is saved.
                        if (pixel != -1) {
                            String hex = BlinkPixelManager.argbToHex(pixel);
                            SkinBlink.LOGGER.info("[SkinBlink] Sampled Color: {}", hex);
                            config.blinkColor = hex;
                            ConfigManager.save();
                            lastPickedColor = hex;
                            colorMessageTimer = 80;
                            SkinBlink.LOGGER.info("[SkinBlink] Blink Color Saved: {}", hex);
                        } else {
                            SkinBlink.LOGGER.warn("[SkinBlink] getSkinPixel returned -1 for ({},{})", gx, gy);
                        }
                    } catch (Exception e) {
                        SkinBlink.LOGGER.error("[SkinBlink] Color pick failed", e);
                    }
                    // Return to eye selection after picking
                    uiMode = "EYE";
                    SkinBlink.LOGGER.info("[SkinBlink] Exited color selection mode");
                } else {
                    SkinBlink.LOGGER.info("[SkinBlink] Click outside canvas grid");
                }
                // In COLOR mode every left click that reaches here is consumed, inside or outside
                // the grid, so it never reaches the superclass.
                return true;
            }
            SkinBlink.LOGGER.info("[SkinBlink] Not in COLOR mode or editor null");
        } else {
            SkinBlink.LOGGER.info("[SkinBlink] Non-left click, passing to super");
        }

        // EYE-mode clicks and non-left clicks end here, handled by the superclass.
        return super.method_25402(click, doubleClick);
    }

    // ── Key handling ────────────────────────────────────────────────────────
    @Override
    public boolean method_25404(class_11908 input) {
        // D key = toggle diagnostics
        if (input.comp_4795() == 68 || input.comp_4795() == 100) {
            // Flips an overlay flag only; nothing else changes and the key is consumed.
            showDiagnostics = !showDiagnostics;
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // Shows the stored parent instead of leaving no screen open.
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
