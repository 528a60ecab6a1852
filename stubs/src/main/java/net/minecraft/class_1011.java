// Stand-in for Minecraft's NativeImage: an image of ARGB pixels, read from PNG, freed by close().
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private BufferedImage image;

    /**
     * useStb is ignored in this stub, where every image is a BufferedImage. Minecraft's
     * NativeImage uses it to choose how its native memory is allocated.
     */
    public class_1011(int width, int height, boolean useStb) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("not a PNG image");
        class_1011 result = new class_1011(read.getWidth(), read.getHeight(), false);
        int w = read.getWidth(), h = read.getHeight();
        result.image.setRGB(0, 0, w, h, read.getRGB(0, 0, w, h, null, 0, w), 0, w);
        return result;
    }

    /** The pixels, for drawing; fails once the image is closed. */
    BufferedImage image() {
        if (image == null) throw new IllegalStateException("Image is not allocated");
        return image;
    }

    public int method_4307() {
        return image().getWidth();
    }

    public int method_4323() {
        return image().getHeight();
    }

    public void method_4317(class_1011 other) {
        BufferedImage from = other.image();
        if (from.getWidth() != method_4307() || from.getHeight() != method_4323())
            throw new IllegalArgumentException("Image sizes differ");
        image().setData(from.getData());
    }

    public int method_61940(int x, int y) {
        return image().getRGB(x, y);
    }

    public void method_61941(int x, int y, int argb) {
        image().setRGB(x, y, argb);
    }

    @Override
    public void close() {
        image = null;
    }
}
