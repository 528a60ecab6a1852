/*
 * Clicks the editor's on/off and timing buttons and reads each setting back from disk, so every
 * change must be saved at once. The steps build on each other: min is pushed down to 1, then up to
 * 7, one below max 8. After that, max can only drop to 8 and can rise to 30.
 */
package com.elrevex.skinblink.client.ui;

import static com.elrevex.skinblink.TestClient.config;
import static com.elrevex.skinblink.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrevex.skinblink.TestClient;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class SettingsTest {
    /** Clicks a button n times, then reads the setting back from disk. */
    private static float clicks(String button, int n, String setting) throws IOException {
        for (int i = 0; i < n; i++) run("click " + button);
        return config().get(setting).getAsFloat();
    }

    @Test
    void toggleAndTimingButtonsKeepTheirBoundsAndSave() throws Exception {
        TestClient.start();
        TestClient.openEditor();
        String onOff = "790 36", minMinus = "700 220", minPlus = "720 220";
        String maxMinus = "700 240", maxPlus = "720 240", durMinus = "700 260", durPlus = "720 260";

        run("click " + onOff);
        assertEquals(true, config().get("enabled").getAsBoolean());
        run("click " + onOff);
        assertEquals(false, config().get("enabled").getAsBoolean());

        assertEquals(1, clicks(minMinus, 5, "blinkMinSeconds"), "min stays at least 1");
        assertEquals(7, clicks(minPlus, 10, "blinkMinSeconds"), "min stays below max 8");
        assertEquals(8, clicks(maxMinus, 3, "blinkMaxSeconds"), "max stays above min 7");
        assertEquals(30, clicks(maxPlus, 25, "blinkMaxSeconds"), "max stays at most 30");
        // From the default 0.15, five minus clicks end at the 0.05 floor, and 25 plus clicks from
        // there end at the 1.00 ceiling. The delta absorbs float rounding from repeated steps.
        assertEquals(0.05f, clicks(durMinus, 5, "blinkDuration"), 1e-4f);
        assertEquals(1.00f, clicks(durPlus, 25, "blinkDuration"), 1e-4f);
    }
}
