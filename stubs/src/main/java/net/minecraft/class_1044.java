// Stand-in for Minecraft's AbstractTexture: a texture registered with the texture manager.
package net.minecraft;

public abstract class class_1044 {
}
