package com.elrevex.skinblink.client.ui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/**
 * Skin face preview with an interactive 8×8 pixel grid overlay and undo/redo.
 *
 * <p>Undo uses a snapshot approach: before every mutation the current
 * {@code selected} set is stored as a {@link Set} copy on the undo stack.
 * Undo pops that copy back into {@code selected} (pushing the current state
 * onto the redo stack first). Redo does the reverse.
 */
@Environment(EnvType.CLIENT)
public class SkinCanvasWidget extends class_339 {

    private static final int GRID = 8;

    /**
     * Cells are stored as "x,y" strings; the linked set keeps insertion order, which getSelected
     * returns.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private int hoveredX = -1, hoveredY = -1;
    /** The cell the last click toggled, which a drag still inside it leaves as the click set it. */
    private String pressedKey;
    private class_8685 skinData;

    // Snapshot-based undo / redo
    private final Deque<Set<String>> undoStack = new ArrayDeque<>();
    private final Deque<Set<String>> redoStack = new ArrayDeque<>();
    /**
     * Oldest snapshot is dropped once 50 are held.
     */
    private static final int MAX_UNDO = 50;

    public SkinCanvasWidget(int x, int y, int w, int h, List<int[]> initial) {
        super(x, y, w, h, class_2561.method_43470("Pixel Editor"));
        // Each entry needs at least two ints; duplicates collapse into one key.
        for (int[] p : initial) selected.add(p[0] + "," + p[1]);
        skinData = class_1068.method_62620();
        refresh();
    }

    // ── data ───────────────────────────────────────────────────────────────

    public void refresh() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            // Falls back to the default skin if reading the player's skin throws.
            try { skinData = mc.field_1724.method_52814(); }
            catch (Exception e) { skinData = class_1068.method_62620(); }
        } else {
            skinData = class_1068.method_62620();
        }
    }

    public List<int[]> getSelected() {
        List<int[]> out = new ArrayList<>();
        for (String k : selected) {
            // Relies on every key having the "x,y" form built elsewhere in this class.
            String[] p = k.split(",");
            out.add(new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])});
        }
        return out;
    }

    public int getSelectedCount() { return selected.size(); }
    public boolean hasSkin()      { return skinData != null; }
    public int getUndoSize()      { return undoStack.size(); }
    public int getRedoSize()      { return redoStack.size(); }

    // ── grid geometry ──────────────────────────────────────────────────────

    private int cellSize() { return Math.max(4, Math.min(field_22758, field_22759) / GRID); }
    private int gridSize() { return cellSize() * GRID; }

    private int originX() { return method_46426() + (field_22758  - gridSize()) / 2; }
    private int originY() { return method_46427() + (field_22759 - gridSize()) / 2; }

    // ── render ─────────────────────────────────────────────────────────────

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Background panel
        int panel  = 0xFF252525;
        int border = 0xFF3A3A3A;
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, panel);
        graphics.method_73198(method_46426(), method_46427(), field_22758, field_22759, border);

        if (skinData == null) return;

        int cs = cellSize();
        int gs = gridSize();
        int ox = originX();
        int oy = originY();

        // Skin face, clipped to the panel interior
        graphics.method_44379(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1,
                method_46427() + field_22759 - 1);
        // Draws the face at the grid's size and origin so each skin pixel lines up with one cell.
        class_7532.method_52722(graphics, skinData, ox, oy, gs);

        // Grid cells (2D semi-transparent overlay)
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int px  = ox + gx * cs;
                int py  = oy + gy * cs;
                String key = gx + "," + gy;

                if (selected.contains(key)) {
                    // Fill is inset one pixel so the outline drawn next stays visible.
                    graphics.method_25294(px + 1, py + 1, px + cs - 1, py + cs - 1, 0x440000FF);
                    graphics.method_73198(px, py, cs, cs, 0xFF4444FF);
                } else if (gx == hoveredX && gy == hoveredY) {
                    graphics.method_73198(px, py, cs, cs, 0xFFFFFF66);
                }
                // Subtle grid lines
                graphics.method_25294(px,                py, px + cs,     py + 1,  0x22FFFFFF);
                graphics.method_25294(px + cs - 1,       py, px + cs,     py + cs, 0x22FFFFFF);
                graphics.method_25294(px,          py + cs - 1, px + cs,  py + cs, 0x22FFFFFF);
                graphics.method_25294(px,                py, px + 1,      py + cs, 0x22FFFFFF);
            }
        }

        // Pops the scissor pushed before the face; the early return above happens before the push,
        // keeping push and pop paired.
        graphics.method_44380();
    }

    // ── input ──────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Left click toggles a cell and right click clears it; other buttons are not consumed.
        if (!method_25405(click.comp_4798(), click.comp_4799())) return false;
        int button = click.method_74245();
        if (button != 0 && button != 1) return false;
        int[] cell = grid(click.comp_4798(), click.comp_4799());
        if (cell == null) return false;
        String key = cell[0] + "," + cell[1];
        pressedKey = key;
        // Snapshot is taken before the change so undo restores the prior state.
        pushUndo();
        if (button == 0) {
            if (selected.contains(key)) selected.remove(key);
            else                        selected.add(key);
        } else {
            selected.remove(key);
        }
        // A new edit invalidates anything that was undone.
        redoStack.clear(); // branch — clear redo
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        // Drag edits add or remove cells without pushing undo, so they merge into the snapshot
        // taken by the click that started the drag. The clicked cell itself is not edited again.
        if (click.method_74245() != 0 && click.method_74245() != 1) return false;
        int[] cell = grid(click.comp_4798(), click.comp_4799());
        if (cell == null) return false;
        String key = cell[0] + "," + cell[1];
        if (key.equals(pressedKey)) return true;
        if (click.method_74245() == 0) { if (!selected.contains(key)) selected.add(key); }
        else                             selected.remove(key);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 click) { return false; }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        int[] cell = grid(mouseX, mouseY);
        hoveredX = cell != null ? cell[0] : -1;
        hoveredY = cell != null ? cell[1] : -1;
    }

    public int[] gridPos(double mouseX, double mouseY) { return grid(mouseX, mouseY); }

    private int[] grid(double mouseX, double mouseY) {
        int cs = cellSize();
        // Floor rather than a cast keeps points just left of or above the origin at -1 instead of
        // 0, so they are rejected.
        int gx = (int) Math.floor((mouseX - originX()) / cs);
        int gy = (int) Math.floor((mouseY - originY()) / cs);
        return (gx >= 0 && gx < GRID && gy >= 0 && gy < GRID) ? new int[]{gx, gy} : null;
    }

    // ── undo / redo (snapshot) ─────────────────────────────────────────────

    /** Saves the current selection state to the undo stack. Call before any mutation. */
    private void pushUndo() {
        // Trims from the front so the newest snapshots survive.
        if (undoStack.size() >= MAX_UNDO) undoStack.pollFirst();
        Set<String> snapshot = new LinkedHashSet<>(selected);
        undoStack.addLast(snapshot);
    }

    /** Selects all 64 cells. */
    public void selectAll() {
        pushUndo();
        for (int y = 0; y < GRID; y++)
            for (int x = 0; x < GRID; x++)
                selected.add(x + "," + y);
        redoStack.clear();
    }

    /** Selects nothing (alias for clearAll but semantically "unselect all"). */
    public void unselectAll() {
        pushUndo();
        selected.clear();
        redoStack.clear();
    }

    public void clearAll() { pushUndo(); selected.clear(); redoStack.clear(); }

    /**
     * Current state goes onto redo first so redo can return to it.
     */
    public void undo() {
        if (undoStack.isEmpty()) return;
        // Push current state to redo
        redoStack.addLast(new LinkedHashSet<>(selected));
        // Restore previous
        Set<String> prev = undoStack.removeLast();
        selected.clear();
        selected.addAll(prev);
    }

    public void redo() {
        if (redoStack.isEmpty()) return;
        // Push current to undo
        pushUndo();
        // Restore next
        Set<String> next = redoStack.removeLast();
        selected.clear();
        selected.addAll(next);
    }

    @Override
    protected void method_47399(class_6382 b) {}
}
