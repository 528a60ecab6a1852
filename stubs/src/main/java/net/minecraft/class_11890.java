// Stand-in for the entity type Minecraft's player renderer draws, only so that the renderer mixin compiles.
package net.minecraft;

public class class_11890 {
}
