/*
 * After each run of method_3129 on class_743, clears field_3903 when disableVanillaSneak is on,
 * unless method_5765 is true or the field_7479 ability flag is set.
 */
package com.mivevio.client.mixin;

import com.mivevio.client.ParkSEdgeConfig;

import net.minecraft.class_310;
import net.minecraft.class_743;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_743.class) // KeyboardInput
public abstract class KeyboardInputMixin {
    @Inject(method = "method_3129", at = @At("TAIL")) // tick
    private void mivevio$noVanillaSneak(CallbackInfo ci) {
        if (!ParkSEdgeConfig.get().disableVanillaSneak) return;
        class_746 player = class_310.method_1551().field_1724;
        // With no local player, the input is left as it is.
        if (player != null && !player.method_5765() && !player.method_31549().field_7479) {
            ((class_743) (Object) this).field_3903 = false;
        }
    }
}
