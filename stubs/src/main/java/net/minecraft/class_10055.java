// Stand-in for Minecraft's PlayerEntityRenderState, only so that the renderer mixin compiles.
package net.minecraft;

public class class_10055 extends class_10042 {
}
