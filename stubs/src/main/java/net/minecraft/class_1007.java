// Stand-in for Minecraft's PlayerEntityRenderer, the player renderer mixin's target; never built here.
package net.minecraft;

public class class_1007 {
    public class_1007(class_5617.class_5618 context, boolean slim) {
    }
}
