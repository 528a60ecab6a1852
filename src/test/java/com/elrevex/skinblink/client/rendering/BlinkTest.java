/*
 * Checks the blink cycle on a joined player's live skin texture. Ticks start a blink between the
 * configured min and max seconds, paint each chosen eye pixel in the blink colour, and put the
 * original colours back when the blink ends. The setup records each eye pixel's colour before any
 * blink, so assertEyes can compare against red or against those originals. Eye pixels are face
 * cells, offset by 8 to reach the face's top-left corner at (8, 8) of the 64x64 skin.
 */
package com.elrevex.skinblink.client.rendering;

import static com.elrevex.skinblink.TestClient.FACE;
import static com.elrevex.skinblink.TestClient.run;
import static com.elrevex.skinblink.TestClient.skinPixel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrevex.skinblink.TestClient;
import com.elrevex.skinblink.client.config.ConfigManager;
import com.elrevex.skinblink.client.config.SkinBlinkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlinkTest {
    private static final int RED = 0xFFFF0000;
    private UUID player;
    private final Map<String, Integer> original = new HashMap<>();

    @BeforeEach
    void blinkingOnWithAPlayer() throws Exception {
        TestClient.start();
        TestClient.join();
        player = class_310.method_1551().field_1724.method_5667();
        SkinBlinkConfig config = ConfigManager.get();
        config.enabled = true;
        config.blinkColor = "#FF0000";
        config.blinkMinSeconds = 1;
        config.blinkMaxSeconds = 2;
        ConfigManager.save();
        // These are read before any tick, so they are the unblinked colours that a finished blink
        // must put back.
        for (int[] p : config.eyePixels) original.put(p[0] + "," + p[1], skinPixel(8 + p[0], 8 + p[1]));
    }

    private void assertEyes(Integer color) {
        for (int[] p : ConfigManager.get().eyePixels) {
            int expected = color != null ? color : original.get(p[0] + "," + p[1]);
            assertEquals(expected, skinPixel(8 + p[0], 8 + p[1]));
        }
    }

    @Test
    void ticksPaintTheChosenEyePixelsForABlinkThenRestoreThem() {
        // At 20 ticks a second, an interval of 1 to 2 seconds puts the blink between ticks 20 and
        // 40. The cap of 50 leaves slack and stops a hung loop.
        int ticks = 0;
        while (!BlinkManager.isBlinking(player) && ticks++ < 50) run("tick");
        assertTrue(BlinkManager.isBlinking(player), "no blink within 2 s");
        assertTrue(ticks >= 20, "a blink came before min 1 s: " + ticks);
        assertEyes(RED);
        assertEquals(FACE, skinPixel(8, 8), "a pixel that is not chosen");

        while (BlinkManager.isBlinking(player) && ticks++ < 60) run("tick");
        assertFalse(BlinkManager.isBlinking(player));
        assertEyes(null);
    }

    @Test
    void blinkApi() {
        ConfigManager.get().blinkDuration = 1.0f;
        BlinkManager.forceBlink(player);
        assertTrue(BlinkManager.isBlinking(player));
        assertEquals(0f, BlinkManager.getBlinkProgress(player));
        assertEyes(RED);

        run("tick 10");
        // With a 1 s duration, 10 ticks at 20 per second are half the blink, so progress is 0.5.
        assertEquals(0.5f, BlinkManager.getBlinkProgress(player), 0.01f);

        BlinkManager.resetAll();
        assertFalse(BlinkManager.isBlinking(player));
        assertEyes(null);
    }

    @Test
    void switchingBlinkingOffMidBlinkRestoresTheSkin() {
        TestClient.openEditor();
        BlinkManager.forceBlink(player);
        assertEyes(RED);
        // This turns blinking off in the editor. The next tick must end the forced blink and
        // restore the skin.
        run("click 790 36"); // ON/OFF
        run("tick");
        assertFalse(BlinkManager.isBlinking(player));
        assertEyes(null);

        // A blink forced while blinking is disabled shows at once, but the very next tick undoes
        // it.
        BlinkManager.forceBlink(player);
        assertEyes(RED);
        run("tick");
        assertEyes(null);
    }
}
