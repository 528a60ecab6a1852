// Stand-in for Minecraft's PlayerSkinDrawer: draws a skin's face and then its hat layer.
package net.minecraft;

public final class class_7532 {
    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        class_2960 texture = skin.comp_1626().comp_3627();
        context.method_70845(texture, x, y, size, size, 8, 8, 16, 16);
        context.method_70845(texture, x, y, size, size, 40, 8, 48, 16);
    }
}
