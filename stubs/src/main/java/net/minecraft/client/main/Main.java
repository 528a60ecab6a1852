// The stand-in client: it plays the part of Fabric Loader and the game for a mod. It loads the mods as
// Fabric does, stands each screen mixin in for the screen it targets (no bytecode is woven), and then
// reads commands from standard input, one a line, printing one line after each.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_746;
import net.minecraft.class_8685;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Main {
    /** Target class name to the mixin class that stands in for it. */
    private static final Map<String, String> MIXINS = new HashMap<>();
    private static final class_310 CLIENT = class_310.method_1551();
    private static ClassLoader loader;
    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        // Only --gameDir is read and all other arguments are ignored, whereas the game's Main
        // parses many more options and opens a window instead of reading commands.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        start(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println(run(line));
        }
    }

    /** Loads the mods from every fabric.mod.json on the class path and in gameDir/mods/*.jar. */
    public static void start(Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        List<URL> jars = new ArrayList<>();
        Path mods = gameDir.resolve("mods");
        if (Files.isDirectory(mods)) {
            try (Stream<Path> files = Files.list(mods)) {
                for (Path jar : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                    jars.add(jar.toUri().toURL());
                }
            }
        }
        loader = new URLClassLoader(jars.toArray(new URL[0]), Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        List<JsonObject> metas = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) metas.add(readJson(url));
        for (JsonObject meta : metas) {
            // Fabric also accepts objects here that name a config and an environment, but this
            // reads only plain string entries.
            for (JsonElement config : list(meta, "mixins")) readMixins(config.getAsString());
        }
        CLIENT.afterScreenInit = Main::callInjects;
        for (String kind : List.of("main", "client")) {
            for (JsonObject meta : metas) {
                for (JsonElement entry : list(meta.getAsJsonObject("entrypoints"), kind)) {
                    // Fabric also allows entry objects with an adapter and a value, and field or
                    // method references, but here only plain class names with a public no-argument
                    // constructor work.
                    Object mod = loader.loadClass(entry.getAsString()).getConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) mod).onInitialize();
                    else ((ClientModInitializer) mod).onInitializeClient();
                }
            }
        }
    }

    /** Runs one command and returns the line to print: the current screen, or the error. */
    public static String run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "join" -> join(Path.of(a[1]));
                case "leave" -> CLIENT.field_1724 = null;
                case "title" -> open(class_442.class, "Title Screen");
                case "pause" -> open(class_433.class, "Game Menu");
                case "click", "drag", "release" -> mouse(a);
                case "move" -> {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                    screen().method_16014(mouseX, mouseY);
                }
                case "key" -> screen().method_25404(new class_11908(Integer.parseInt(a[1])));
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                        if (CLIENT.screen != null) CLIENT.screen.method_25393();
                        ClientTickEvents.END_CLIENT_TICK.fire(CLIENT);
                    }
                }
                case "shot" -> write(render(), a[1]);
                case "skin" -> write(skin(), a[1]);
                default -> throw new IllegalArgumentException("unknown command: " + a[0]);
            }
            // The game draws a frame between inputs; drawing lays out the hit areas of some screens.
            render();
            return "screen: " + (CLIENT.screen == null ? "none" : CLIENT.screen.getClass().getName());
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    // ── mods and mixins ──────────────────────────────────────────────────────

    private static JsonObject readJson(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static JsonArray list(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    /** Reads each mixin's @Mixin target from its class file, where alone that annotation is kept. */
    private static void readMixins(String configName) throws IOException {
        JsonObject config = readJson(loader.getResource(configName));
        String pkg = config.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : list(config, side)) {
                String mixin = pkg + "." + name.getAsString();
                try (InputStream in = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            if (!desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public AnnotationVisitor visitArray(String key) {
                                    // Only class literals in value are read; Mixin also takes
                                    // target names as strings in targets, which are skipped here.
                                    return key.equals("value") ? this : null;
                                }

                                @Override
                                public void visit(String key, Object value) {
                                    // A later mixin for the same target replaces the earlier one
                                    // here, whereas Mixin applies every mixin that targets a
                                    // class.
                                    if (value instanceof Type target) MIXINS.put(target.getClassName(), mixin);
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE);
                }
            }
        }
    }

    /** Opens a screen of the game; where a mixin targets it, the mixin class stands as that screen. */
    private static void open(Class<? extends class_437> target, String title) throws Exception {
        String mixin = MIXINS.get(target.getName());
        Constructor<?> constructor = (mixin == null ? target : loader.loadClass(mixin))
                .getDeclaredConstructor(class_2561.class);
        constructor.setAccessible(true);
        CLIENT.method_1507((class_437) constructor.newInstance(class_2561.method_43470(title)));
    }

    private static void callInjects(class_437 screen) {
        for (Method method : screen.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(Inject.class)) continue;
            try {
                method.setAccessible(true);
                method.invoke(screen, new CallbackInfo(method.getName(), false));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Injection " + method + " failed", e);
            }
        }
    }

    // ── commands ─────────────────────────────────────────────────────────────

    private static class_437 screen() {
        if (CLIENT.screen == null) throw new IllegalStateException("no screen is open");
        return CLIENT.screen;
    }

    private static void join(Path png) throws Exception {
        byte[] bytes = Files.readAllBytes(png);
        class_1011 image = class_1011.method_4309(new ByteArrayInputStream(bytes));
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        class_2960 id = class_2960.method_60656("skins/" + hash);
        CLIENT.method_1531().register(id, new class_1043(image));
        CLIENT.field_1724 = new class_746(UUID.randomUUID(), new class_8685(new class_8685.Texture(id)));
    }

    private static void mouse(String[] a) {
        int x = Integer.parseInt(a[1]);
        int y = Integer.parseInt(a[2]);
        class_11909 click = new class_11909(x, y, a.length > 3 ? Integer.parseInt(a[3]) : 0);
        switch (a[0]) {
            case "click" -> screen().method_25402(click, false);
            case "drag" -> screen().method_25403(click, x - mouseX, y - mouseY);
            default -> screen().method_25406(click);
        }
        mouseX = x;
        mouseY = y;
    }

    private static BufferedImage render() {
        BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        // The delta is always 0 here, whereas the game passes the partial tick.
        if (CLIENT.screen != null) CLIENT.screen.method_25394(new class_332(image), mouseX, mouseY, 0f);
        return image;
    }

    private static BufferedImage skin() {
        if (CLIENT.field_1724 == null) throw new IllegalStateException("no player");
        class_2960 id = CLIENT.field_1724.method_52814().comp_1626().comp_3627();
        class_1011 pixels = ((class_1043) CLIENT.method_1531().method_4619(id)).method_4525();
        BufferedImage image = new BufferedImage(pixels.method_4307(), pixels.method_4323(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, pixels.method_61940(x, y));
        }
        return image;
    }

    private static void write(BufferedImage image, String file) throws IOException {
        ImageIO.write(image, "png", Path.of(file).toFile());
    }
}
