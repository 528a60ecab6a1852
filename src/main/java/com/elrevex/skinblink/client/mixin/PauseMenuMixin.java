/*
 * Mixin into class_433. After method_20543 returns, it adds a button labelled 'SkinBlink
 * Settings'. The button's press action builds a new SkinBlinkScreen from this screen and passes it
 * to class_310.method_1551().method_1507.
 */
package com.elrevex.skinblink.client.mixin;

import com.elrevex.skinblink.client.ui.SkinBlinkScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_433.class)
public class PauseMenuMixin extends class_437 {
    /**
     * This constructor only lets the class compile against class_437's constructor.
     */
    protected PauseMenuMixin(class_2561 title) { super(title); }

    @Inject(method = "method_20543", at = @At("RETURN"))
    private void addSkinBlinkButton(CallbackInfo ci) {
        // With field_22789 = 854 and field_22790 = 480, the four numbers passed to method_46434
        // are 325, 296, 204 and 20.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("SkinBlink Settings"),
            btn -> class_310.method_1551().method_1507(new SkinBlinkScreen(this))
        ).method_46434(this.field_22789 / 2 - 102, this.field_22790 / 4 + 128 + 48, 204, 20).method_46431());
    }
}
