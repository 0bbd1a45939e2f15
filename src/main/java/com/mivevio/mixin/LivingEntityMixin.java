/*
 * Hooks class_1309 so that MovementController gates fall damage, sprinting, jumping and movement
 * input for the local class_746 player only. The fall-damage, sprint and jump hooks are skipped
 * when modEnabled is off, but the input lock and travel hooks run regardless. Around method_6091,
 * the HEAD hook stores X and Z and calls onPreTravel, and the RETURN hook passes those stored
 * values to limitSpeed.
 */
package com.mivevio.mixin;

import com.mivevio.client.MovementController;
import com.mivevio.client.ParkSEdgeConfig;
import com.mivevio.client.PlayerState;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true)
    private void mivevio$cancelFallDamageOnRoll(float fallDistance, float damageMultiplier,
                                                 class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return;
        if ((Object) this instanceof class_746 player) {
            // onFallLanding is reported on every fall-damage call for the local player, whether or
            // not the damage is cancelled below.
            MovementController.onFallLanding(fallDistance);
            if (MovementController.state() == PlayerState.ROLLING || MovementController.state() == PlayerState.COILING) {
                // Zeroing field_6017 and returning false skips the original method, but only in
                // ROLLING or COILING; a landing in any other state goes through unchanged.
                player.field_6017 = 0;
                cir.setReturnValue(false);
            }
        }
    }

    @ModifyVariable(method = "method_5728", at = @At("HEAD"), argsOnly = true)
    private boolean mivevio$noSprint(boolean sprinting) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return sprinting;
        if ((Object) this instanceof class_746) {
            // A sprint request passes only while isWaterSprint is true, and a false request always
            // stays false; for example, true with no water sprint gives false.
            return sprinting && MovementController.isWaterSprint();
        }
        return sprinting;
    }

    @Inject(method = "method_6043", at = @At("HEAD"), cancellable = true)
    private void mivevio$sidestepInsteadOfJump(CallbackInfo ci) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return;
        if ((Object) this instanceof class_746 player) {
            // Short-circuit order matters here: sidestep is tried first, then climb, then wall
            // climb, and the later ones are not called once one returns true. Cancelling skips the
            // original method_6043.
            if (MovementController.tryStartSidestep(player)
                    || MovementController.tryStartClimb(player)
                    || MovementController.tryStartWallClimbFromJump(player)) {
                ci.cancel();
            }
        }
    }

    @ModifyVariable(method = "method_6091", at = @At("HEAD"), argsOnly = true)
    private class_243 mivevio$lockInput(class_243 input) {
        if ((Object) this instanceof class_746 && MovementController.isInputLocked()) {
            // While locked, the zero vector replaces the travel input for the local player only,
            // and other entities keep their own input.
            return class_243.field_1353;
        }
        return input;
    }

    /**
     * Per-instance fields holding the position from the start of the current travel call; each new
     * call overwrites them.
     */
    @Unique
    private double mivevio$prevX, mivevio$prevZ;

    @Inject(method = "method_6091", at = @At("HEAD"))
    private void mivevio$beforeTravel(class_243 input, CallbackInfo ci) {
        if ((Object) this instanceof class_746 player) {
            mivevio$prevX = player.method_23317();
            mivevio$prevZ = player.method_23321();
            MovementController.onPreTravel(player, input);
        }
    }

    @Inject(method = "method_6091", at = @At("RETURN"))
    private void mivevio$afterTravel(class_243 input, CallbackInfo ci) {
        if ((Object) this instanceof class_746 player) {
            // limitSpeed receives the X and Z stored at HEAD together with the player, whose
            // position is read here after the travel body has run.
            MovementController.limitSpeed(player, mivevio$prevX, mivevio$prevZ);
        }
    }
}
