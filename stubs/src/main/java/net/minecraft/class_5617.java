// Stand-in for Minecraft's EntityRendererFactory and its Context, only so that the renderer mixin compiles.
package net.minecraft;

public interface class_5617 {
    final class class_5618 {
    }
}
