// Stand-in for Minecraft's KeyInput: the key code of a pressed key.
package net.minecraft;

public record class_11908(int comp_4795) {
}
