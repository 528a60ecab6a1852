// Stand-in for Minecraft's NarrationMessageBuilder; there is no narration here.
package net.minecraft;

public interface class_6382 {
}
