package com.mivevio.mixin;

import com.mivevio.client.MovementController;

import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies a soft FOV correction for ParkSEdge's custom movement system.
 *
 * <p>Scales the value returned by {@code class_742.method_3118} by
 * {@link MovementController#fovCorrection()}.</p>
 */
@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {

    /**
     * cancellable is required here, because setReturnValue throws on a callback that is not
     * cancellable.
     */
    @Inject(method = "method_3118", at = @At("RETURN"), cancellable = true)
    private void mivevio$softFov(CallbackInfoReturnable<Float> cir) {
        // Scales the result the method already computed, so a factor of 0.9 turns 70 into 63 and
        // 1.0 leaves it unchanged.
        cir.setReturnValue(cir.getReturnValue() * MovementController.fovCorrection());
    }
}
