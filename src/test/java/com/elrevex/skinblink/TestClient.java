package com.elrevex.skinblink;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.class_1043;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

/**
 * The stand-in client with the mod, started once a JVM (each test class runs in a JVM of its own),
 * in a game dir of its own, and the commands a player would type.
 */
public final class TestClient {
    /**
     * Created when the class loads, so every test class in a JVM shares this dir and whatever
     * earlier tests left in it.
     */
    public static final Path GAME_DIR = tempDir();
    public static final Path CONFIG = GAME_DIR.resolve("config/skinblink.json");
    public static final Path PROFILES = GAME_DIR.resolve("config/skinblink/profiles");
    /** Face colour of the test skin; its pixel (10, 12), cell (2, 4), is EYE_PIXEL. */
    public static final int FACE = 0xFFE0B090;
    public static final int EYE_PIXEL = 0xFFC08040;

    private static boolean started;

    public static void start() throws Exception {
        // Later calls return at once, so any test may call start(); config and profiles on disk
        // carry over between tests in the JVM.
        if (started) return;
        started = true;
        Main.start(GAME_DIR);
    }

    /** Runs a command; fails on an error line. */
    public static String run(String command) {
        String line = Main.run(command);
        assertFalse(line.startsWith("error"), command + ": " + line);
        return line;
    }

    /** Opens the editor as a player would: the title screen's SkinBlink button. */
    public static void openEditor() {
        run("title");
        // Coordinates assume the 854x480 window, as do all clicks in these tests; moving the
        // button means changing them here.
        run("click 580 178");
    }

    /** Clicks the centre of a cell of the editor's 8x8 eye grid at 854x480. */
    public static void clickCell(int gx, int gy, int button) {
        // Grid at (339, 123), 22 px cells, +11 to reach the centre: cell (2, 4) is clicked at
        // (394, 222). Button 0 is left, 1 is right.
        run("click " + (339 + 22 * gx + 11) + " " + (123 + 22 * gy + 11) + " " + button);
    }

    /** A player with the test skin joins. */
    public static void join() throws IOException {
        // The face is the 8x8 block at (8, 8) of a 64x64 skin, so face cell (x, y) is pixel (8 +
        // x, 8 + y).
        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 8; y < 16; y++) {
            for (int x = 8; x < 16; x++) skin.setRGB(x, y, FACE);
        }
        // Set after the fill, which would otherwise paint over it.
        skin.setRGB(10, 12, EYE_PIXEL);
        Path file = GAME_DIR.resolve("skin.png");
        ImageIO.write(skin, "png", file.toFile());
        run("join " + file);
    }

    /** A pixel of the player's live skin texture. */
    public static int skinPixel(int x, int y) {
        // Only works after join(): the skin texture must be registered and be a class_1043 for the
        // cast.
        class_310 client = class_310.method_1551();
        class_1043 texture = (class_1043) client.method_1531()
                .method_4619(client.field_1724.method_52814().comp_1626().comp_3627());
        return texture.method_4525().method_61940(x, y);
    }

    /** A pixel of the current screen as the client renders it. */
    public static int screenPixel(int x, int y) throws IOException {
        Path file = GAME_DIR.resolve("shot.png");
        // The same file is overwritten on every call.
        run("shot " + file);
        return ImageIO.read(file.toFile()).getRGB(x, y);
    }

    public static JsonObject config() throws IOException {
        // Reads the file, not ConfigManager, so it shows only what was saved.
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    /** The eye pixels in config/skinblink.json, as "x,y". */
    public static Set<String> configPixels() throws IOException {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement p : config().getAsJsonArray("eyePixels")) {
            // A JSON number prints as written, so [4, 5] becomes "4,5".
            out.add(p.getAsJsonArray().get(0) + "," + p.getAsJsonArray().get(1));
        }
        return out;
    }

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("skinblink-game");
        } catch (IOException e) {
            // Wrapped because a static field initializer may not throw a checked exception.
            throw new UncheckedIOException(e);
        }
    }
}
