/*
 * Mixin into class_1007. It logs a line whenever a class_1007 is built through its
 * (class_5617.class_5618, boolean) constructor, and it adds method_55831, which forwards to the
 * parent's method_55832.
 */
package com.elrevex.skinblink.client.mixin;

import com.elrevex.skinblink.SkinBlink;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRenderMixin extends class_922<class_11890, class_10055, class_591> {

    /**
     * This constructor is present only so the class compiles against class_922's three-argument
     * constructor.
     */
    private PlayerRenderMixin(class_5617.class_5618 context, class_591 model, float shadow) {
        super(context, model, shadow);
    }

    /**
     * The descriptor must spell out the target constructor's exact parameters, a
     * class_5617$class_5618 and a boolean with a void return, or the injection will not match it.
     */
    @Inject(method = "<init>(Lnet/minecraft/class_5617$class_5618;Z)V", at = @At("RETURN"))
    private void onInit(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        SkinBlink.LOGGER.info("SkinBlink: registered Blink renderer via mixin");
    }

    /**
     * Forwards to the parent's method with the state cast down, since the declared state type
     * differs from the one the parent accepts.
     */
    protected float method_55831(class_10017 state) {
        return super.method_55832((class_10042) state);
    }
}
