// Stand-in for Minecraft's client (MinecraftClient): the player, the text renderer, the current screen,
// and the texture and resource managers. No window: screens are laid out at 854x480.
package net.minecraft;

import java.util.function.Consumer;

public class class_310 {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    private final class_1060 textures = new class_1060();
    private final class_3300 resources = new class_3300();

    /** The current screen, or null in game. */
    public class_437 screen;
    /** Run after each screen initialisation; the stand-in client's mixin step. */
    public Consumer<class_437> afterScreenInit = screen -> {};

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Null just clears it; Minecraft shows the title screen when no world is loaded.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
            afterScreenInit.accept(screen);
        }
    }

    public class_1060 method_1531() {
        return textures;
    }

    public class_3300 method_1478() {
        return resources;
    }
}
