/*
 * Runs after method_7318 on class_1657 and sets the pose to class_4050.field_18079 whenever
 * MovementController reports that entity's UUID as sliding.
 */
package com.mivevio.client.mixin;

import com.mivevio.client.MovementController;

import net.minecraft.class_1657;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Forces the crouching pose while the player is sliding. */
@Mixin(class_1657.class) // PlayerEntity
public abstract class PlayerEntityMixin {

    /**
     * At TAIL, the pose set here is the last write of the call, so it replaces any pose assigned
     * earlier in method_7318.
     */
    @Inject(method = "method_7318", at = @At("TAIL"))
    private void mivevio$slidePose(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (MovementController.isSlidingFor(self.method_5667())) { // getUuid
            self.method_18380(class_4050.field_18079); // field_18079 = Pose.CROUCHING
        }
    }

}
