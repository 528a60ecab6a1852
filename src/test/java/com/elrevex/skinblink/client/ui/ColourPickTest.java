/*
 * Checks the editor's blink colour mode, in which clicking a grid cell stores that face pixel's
 * colour from the joined player's skin as the blink colour. Also checks the hex parser behind it.
 * Cell (2, 4) is the test skin's EYE_PIXEL at (10, 12), so the pick must give #C08040.
 */
package com.elrevex.skinblink.client.ui;

import static com.elrevex.skinblink.TestClient.EYE_PIXEL;
import static com.elrevex.skinblink.TestClient.clickCell;
import static com.elrevex.skinblink.TestClient.config;
import static com.elrevex.skinblink.TestClient.run;
import static com.elrevex.skinblink.TestClient.skinPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevex.skinblink.TestClient;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.rendering.BlinkManager;
import com.elrevex.skinblink.client.rendering.BlinkPixelManager;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ColourPickTest {
    private static final String BLINK_COLOR_MODE = "click 150 335";

    @Test
    void pickingACellStoresTheSkinColourAndAPickWithoutAPlayerFailsGently() throws Exception {
        TestClient.start();
        TestClient.join();
        TestClient.openEditor();
        run(BLINK_COLOR_MODE);
        clickCell(2, 4, 0);
        assertEquals("#C08040", config().get("blinkColor").getAsString());

        ConfigManager.get().enabled = true;
        BlinkManager.forceBlink(class_310.method_1551().field_1724.method_5667());
        // (4, 4) is a default eye pixel that holds the face colour until the blink paints it.
        assertEquals(EYE_PIXEL, skinPixel(8 + 4, 8 + 4), "the blink paints in the picked colour");
        BlinkManager.resetAll();

        // Without a player there is no skin to pick from. The config keeps the earlier colour, and
        // the mode falls back to Eye Selection, as the next click shows.
        run("leave");
        run(BLINK_COLOR_MODE);
        clickCell(0, 0, 0);
        assertEquals("#C08040", config().get("blinkColor").getAsString());
        clickCell(0, 0, 0); // back in Eye Selection, this selects the cell
        run("click 800 460");
        assertTrue(TestClient.configPixels().contains("0,0"));
    }

    @Test
    void hexToArgbReadsSixAndEightDigitsAndGivesZeroForBadInput() {
        assertEquals(0xFFC08040, BlinkPixelManager.hexToArgb("#C08040"));
        // Eight digits carry their own alpha, while six digits get full alpha FF.
        assertEquals(0x80C08040, BlinkPixelManager.hexToArgb("80C08040"));
        for (String bad : new String[]{null, "", "#C0804", "#GG8040"}) {
            assertEquals(0, BlinkPixelManager.hexToArgb(bad), bad);
        }
    }
}
