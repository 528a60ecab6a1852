/*
 * Presses key code 68 twice in the editor and compares one screen pixel inside the overlay's box.
 * The pixel must change when the overlay shows and return to its plain colour when the overlay
 * hides.
 */
package com.elrevex.skinblink.client.ui;

import static com.elrevex.skinblink.TestClient.run;
import static com.elrevex.skinblink.TestClient.screenPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.elrevex.skinblink.TestClient;

import org.junit.jupiter.api.Test;

class DiagnosticsTest {
    @Test
    void dKeyShowsAndHidesTheOverlay() throws Exception {
        TestClient.start();
        TestClient.openEditor();
        int plain = screenPixel(270, 200); // inside the overlay's box, over the canvas panel

        run("key 68");
        assertNotEquals(plain, screenPixel(270, 200));
        run("key 68");
        assertEquals(plain, screenPixel(270, 200));
    }
}
