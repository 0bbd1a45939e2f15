package com.mivevio.mixin;

import com.mivevio.client.HudRenderer;
import com.mivevio.client.ParkSEdgeConfig;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void mivevio$customCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // The config is read on every call, so a change to customCrosshair applies on the next
        // invocation.
        if (ParkSEdgeConfig.get().customCrosshair) {
            HudRenderer.renderCrosshair(context);
            // Cancelling at HEAD skips the original method entirely.
            ci.cancel();
        }
    }
}
