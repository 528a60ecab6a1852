// Stand-in for Minecraft's LivingEntityRenderer, only so that the player renderer mixin compiles; nothing
// renders entities here.
package net.minecraft;

public abstract class class_922<T, S extends class_10042, M> {
    private final float shadowRadius;

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    protected float method_55832(class_10042 state) {
        return shadowRadius;
    }
}
