/*
 * Runs at the tail of method_7318 on class_1657 and sets pose class_4050.field_18079 on any
 * instance whose UUID MovementController reports as sliding.
 */
package com.mivevio.mixin;

import com.mivevio.client.MovementController;

import net.minecraft.class_1657;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {
    @Inject(method = "method_7318", at = @At("TAIL"))
    private void mivevio$slidePose(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // The lookup is by UUID rather than an instance check, so isSlidingFor alone decides which
        // players qualify.
        if (MovementController.isSlidingFor(self.method_5667())) {
            self.method_18380(class_4050.field_18079);
        }
    }
}
