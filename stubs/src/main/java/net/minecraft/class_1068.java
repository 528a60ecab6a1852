// Stand-in for Minecraft's default skins (DefaultSkinHelper). No texture backs the default skin here.
package net.minecraft;

public final class class_1068 {
    public static class_8685 method_62620() {
        return new class_8685(new class_8685.Texture(class_2960.method_60656("textures/entity/player/wide/steve.png")));
    }
}
