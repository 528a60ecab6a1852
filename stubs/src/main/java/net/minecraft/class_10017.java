// Stand-in for Minecraft's EntityRenderState, only so that the renderer mixin compiles.
package net.minecraft;

public class class_10017 {
}
