/*
 * Tests two widgets outside any screen: ModernButton's click handling under its active flag, and
 * the length of BlinkPreviewWidget's blink, read by drawing the preview into a 68x68 image. The
 * preview draws the face as a 60 px square at (4, 4), 7 px per cell. Eye cell (4, 4) therefore has
 * its centre at 4 + 28 + 3 = 35 on each axis.
 */
package com.elrevex.skinblink.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.elrevex.skinblink.TestClient;

import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_11909;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** Widgets that the editor does not use, made for other screens. */
class WidgetsTest {
    @Test
    void modernButtonRunsItsActionOnlyWhileActive() {
        AtomicInteger runs = new AtomicInteger();
        ModernButton button = new ModernButton(0, 0, 60, 20, "Go", runs::incrementAndGet);
        button.method_25402(new class_11909(10, 10, 0), false);
        assertEquals(1, runs.get());
        // With field_22763 false, the same click must leave the count at 1.
        button.field_22763 = false;
        button.method_25402(new class_11909(10, 10, 0), false);
        assertEquals(1, runs.get());
    }

    /** The preview's eye cell (4, 4) as rendered: face 60 px at (4, 4), 7 px a cell. */
    private static int eyeCell(BlinkPreviewWidget preview) {
        BufferedImage image = new BufferedImage(68, 68, BufferedImage.TYPE_INT_ARGB);
        preview.method_48579(new class_332(image), 0, 0, 0f);
        return image.getRGB(4 + 4 * 7 + 3, 4 + 4 * 7 + 3);
    }

    @Test
    void blinkPreviewBlinkEndsAfterTenTicks() throws Exception {
        TestClient.start();
        BlinkPreviewWidget preview = new BlinkPreviewWidget(0, 0, 68, 68);
        int open = eyeCell(preview);
        preview.triggerBlink();
        // After nine ticks the blink still shows. The tenth tick ends it, so the eye cell has its
        // open colour again.
        for (int i = 0; i < 9; i++) preview.tick();
        assertNotEquals(open, eyeCell(preview));
        preview.tick();
        assertEquals(open, eyeCell(preview));
    }
}
