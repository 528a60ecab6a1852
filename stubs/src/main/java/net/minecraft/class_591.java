// Stand-in for Minecraft's PlayerEntityModel, only so that the renderer mixin compiles.
package net.minecraft;

public class class_591 {
}
