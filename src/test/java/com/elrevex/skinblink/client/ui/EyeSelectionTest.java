/*
 * Drives the eye-selection editor through the client's click, drag and release commands, then
 * reads the result from the saved config. Every test starts from the four default pixels, because
 * the setup deletes the config before opening the editor. Each save goes through the editor's Save
 * button. Cells are (x, y) on the 8x8 grid, and the button constants are screen points at 854x480.
 */
package com.elrevex.skinblink.client.ui;

import static com.elrevex.skinblink.TestClient.clickCell;
import static com.elrevex.skinblink.TestClient.configPixels;
import static com.elrevex.skinblink.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrevex.skinblink.TestClient;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EyeSelectionTest {
    private static final String SELECT_ALL = "click 40 365", CLEAR = "click 110 365";
    private static final String UNDO = "click 40 385", REDO = "click 110 385";
    private static final String CLEAR_SELECTION = "click 700 189";

    @BeforeEach
    void editorOnTheDefaults() throws Exception {
        TestClient.start();
        Files.delete(TestClient.CONFIG);
        TestClient.openEditor();
    }

    /** Saves with the editor's Save button and reads back the pixels written. */
    private static Set<String> saved() throws IOException {
        run("click 800 460");
        return configPixels();
    }

    @Test
    void clicksAndDragsEditTheCellsAndSaveWritesThem() throws IOException {
        clickCell(0, 0, 0);
        assertEquals(Set.of("4,4", "4,5", "2,4", "2,5", "0,0"), saved());
        clickCell(0, 0, 0);
        // Button 1 removes a cell, so (4, 4) goes. The second left click has already removed (0,
        // 0).
        clickCell(4, 4, 1);
        assertEquals(Set.of("4,5", "2,4", "2,5"), saved());

        clickCell(1, 1, 0);
        // Dragging from (1, 1) down through (1, 2) to (1, 3) with the left button adds each cell
        // the pointer passes.
        run("drag " + (339 + 22 + 11) + " " + (123 + 44 + 11));
        run("drag " + (339 + 22 + 11) + " " + (123 + 66 + 11));
        run("release " + (339 + 22 + 11) + " " + (123 + 66 + 11));
        assertEquals(Set.of("4,5", "2,4", "2,5", "1,1", "1,2", "1,3"), saved());

        // Starting on the selected (1, 3) makes this a removal. The pointer moves only inside that
        // 22 px cell, so no other cell changes.
        clickCell(1, 3, 0);
        run("drag " + (339 + 22 + 13) + " " + (123 + 66 + 12));
        run("release " + (339 + 22 + 13) + " " + (123 + 66 + 12));
        assertEquals(Set.of("4,5", "2,4", "2,5", "1,1", "1,2"), saved());
    }

    @Test
    void aResizeKeepsTheUnsavedSelection() throws IOException {
        clickCell(0, 0, 0);
        class_310 client = class_310.method_1551();
        client.screen.init(client, class_310.WIDTH, class_310.HEIGHT);
        assertEquals(Set.of("4,4", "4,5", "2,4", "2,5", "0,0"), saved());
    }

    @Test
    void toolButtonsSelectClearUndoAndRedo() throws IOException {
        run(SELECT_ALL);
        assertEquals(64, saved().size());
        run(CLEAR);
        assertEquals(0, saved().size());
        run(UNDO);
        assertEquals(64, saved().size());
        run(REDO);
        assertEquals(0, saved().size());
        run(SELECT_ALL);
        run(CLEAR_SELECTION);
        assertEquals(0, saved().size());
        run(UNDO);
        assertEquals(64, saved().size());
    }

    @Test
    void undoHistoryKeepsTheLastFiftySteps() throws IOException {
        run(CLEAR);
        // 55 clicks select 55 distinct cells. The history keeps only 50 steps, so 60 undos stop
        // after 50 and leave the first 5 selections.
        for (int i = 0; i < 55; i++) clickCell(i % 8, i / 8, 0);
        for (int i = 0; i < 60; i++) run(UNDO);
        assertEquals(5, saved().size());
    }
}
