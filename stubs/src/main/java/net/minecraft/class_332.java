// Stand-in for Minecraft's DrawContext: draws into an image that the stand-in client can save, instead of
// onto a window.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);

    private final Graphics2D g;

    public class_332(BufferedImage target) {
        g = target.createGraphics();
        g.setFont(FONT);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_73198(int x, int y, int width, int height, int argb) {
        g.setColor(new Color(argb, true));
        g.drawRect(x, y, width - 1, height - 1);
    }

    /**
     * The shadow flag is ignored; Minecraft draws a shadow offset by one pixel.
     */
    public void method_51433(class_327 renderer, String text, int x, int y, int argb, boolean shadow) {
        g.setColor(new Color(argb, true));
        // One glyph a cell, so the drawn text is as wide as the renderer measures it.
        for (int i = 0; i < text.length(); i++) {
            g.drawString(text.substring(i, i + 1), x + renderer.method_1727(text.substring(0, i)), y + 8);
        }
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int argb, boolean shadow) {
        method_51433(renderer, text.string, x, y, argb, shadow);
    }

    /**
     * This replaces the clip; Minecraft stacks scissors and intersects nested ones.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        g.setClip(null);
    }

    /** Draws texels u1..u2 x v1..v2 of the texture's image into the rectangle; nothing when no image backs it. */
    public void method_70845(class_2960 texture, int x, int y, int width, int height,
                             float u1, float v1, float u2, float v2) {
        if (class_310.method_1551().method_1531().method_4619(texture) instanceof class_1043 t) {
            g.drawImage(t.method_4525().image(), x, y, x + width, y + height,
                    (int) u1, (int) v1, (int) u2, (int) v2, null);
        }
    }
}
