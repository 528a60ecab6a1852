// Stand-in for Minecraft's LivingEntityRenderState, only so that the renderer mixin compiles.
package net.minecraft;

public class class_10042 extends class_10017 {
}
