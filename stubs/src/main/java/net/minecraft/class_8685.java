// Stand-in for Minecraft's skin textures (SkinTextures): the body texture asset and its id.
package net.minecraft;

public record class_8685(Texture comp_1626) {
    public record Texture(class_2960 comp_3627) {
    }
}
