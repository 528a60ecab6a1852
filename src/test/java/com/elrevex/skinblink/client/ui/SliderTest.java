/*
 * Clicks and drags the editor's 0..10 slider and checks the thumb colour at the expected spot of
 * the rendered screen.
 */
package com.elrevex.skinblink.client.ui;

import static com.elrevex.skinblink.TestClient.run;
import static com.elrevex.skinblink.TestClient.screenPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elrevex.skinblink.TestClient;

import org.junit.jupiter.api.Test;

class SliderTest {
    private static final int THUMB = 0xFF8AAAFF;

    /** The thumb's centre for a value of the editor's 0..10 slider (track 636..832 at y 145). */
    private static int thumbPixel(int value) throws Exception {
        return screenPixel(636 + 196 * value / 10, 145);
    }

    @Test
    void clickAndDragSetTheValueRoundedAndClamped() throws Exception {
        TestClient.start();
        TestClient.openEditor();
        // (726 - 636) / 196 * 10 is about 4.59, which must round to 5, drawn at 636 + 98 = 734.
        run("click 726 145"); // 4.59 of 10
        assertEquals(THUMB, thumbPixel(5));
        // x 900 and x 500 lie past the two ends of the track, so the value clamps to 10 and to 0.
        run("drag 900 145");
        assertEquals(THUMB, thumbPixel(10));
        run("drag 500 145");
        assertEquals(THUMB, thumbPixel(0));
        run("release 500 145");
    }
}
