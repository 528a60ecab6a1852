/*
 * Mixin into class_442. After method_25426 returns, it adds a 'SkinBlink' button. The button's
 * press action builds a new SkinBlinkScreen from this screen and passes it to
 * class_310.method_1551().method_1507.
 */
package com.elrevex.skinblink.client.mixin;

import com.elrevex.skinblink.client.ui.SkinBlinkScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin extends class_437 {
    protected TitleScreenMixin(class_2561 title) { super(title); }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void addSkinBlinkButton(CallbackInfo ci) {
        // With field_22789 = 854 and field_22790 = 480, the arguments to method_46434 are 531,
        // 168, 100 and 20; the x offset here is +104 from the middle, while PauseMenuMixin uses
        // -102.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("SkinBlink"),
            btn -> class_310.method_1551().method_1507(new SkinBlinkScreen(this))
        ).method_46434(this.field_22789 / 2 + 104, this.field_22790 / 4 + 48, 100, 20).method_46431());
    }
}
