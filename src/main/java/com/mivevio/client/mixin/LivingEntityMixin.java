package com.mivevio.client.mixin;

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

/**
 * Movement gates: landing/fall roll, sprint limited to water, jump replaced by
 * sidestep/climb, input lock (zero input + cap speed around travel).
 */
@Mixin(class_1309.class) // LivingEntity
public abstract class LivingEntityMixin {

    // ---- Landing / fall roll -------------------------------------------------
    // Skip fall damage for the local player while a roll/coil is active.
    @Inject(method = "method_5747", at = @At("HEAD"), cancellable = true) // handleFallDamage
    private void mivevio$cancelFallDamageOnRoll(float fallDistance, float damageMultiplier,
                                                 class_1282 damageSource, CallbackInfoReturnable<Boolean> cir) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        // Every gate here except the input lock checks modEnabled first.
        if (!cfg.modEnabled) return;
        if ((Object) this instanceof class_746 player) {
            // track landing-from-roll monitor (always)
            MovementController.onFallLanding(fallDistance);
            // Only cancel when a roll/coil is ACTIVELY in progress.
            if (MovementController.state() == PlayerState.ROLLING
                    || MovementController.state() == PlayerState.COILING) {
                player.field_6017 = 0; // clear accumulated fall distance
                // Cancelling at HEAD means the vanilla fall-damage code does not run at all.
                cir.setReturnValue(false); // no fall damage
            }
        }
    }

    // ---- Sprint disable ------------------------------------------------------
    // Only the local player is affected; sprinting is kept only while water sprint is allowed.
    @ModifyVariable(method = "method_5728", at = @At("HEAD"), argsOnly = true) // setSprinting
    private boolean mivevio$noSprint(boolean sprinting) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return sprinting;
        // Other entities keep their request. The local player may sprint only when both requested
        // and water sprint applies. Turning sprint off always passes through.
        if ((Object) this instanceof class_746) {
            return sprinting && MovementController.isWaterSprint();
        }
        return sprinting;
    }

    // ---- Jump replaced by sidestep / climb -----------------------------------
    @Inject(method = "method_6043", at = @At("HEAD"), cancellable = true) // jump
    private void mivevio$sidestepInsteadOfJump(CallbackInfo ci) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.modEnabled) return;
        if ((Object) this instanceof class_746 player) {
            // Sidestep, climb or wall climb takes the jump when one of them starts;
            // otherwise the vanilla jump runs.
            if (MovementController.tryStartSidestep(player)
                    || MovementController.tryStartClimb(player)
                    || MovementController.tryStartWallClimbFromJump(player)) {
                ci.cancel();
            }
        }
    }

    // ---- (Un)lock: full input freeze ---------------------------------------
    // If locked, swap in the zero vector as the movement input at HEAD of travel.
    @ModifyVariable(method = "method_6091", at = @At("HEAD"), argsOnly = true) // travel
    private class_243 mivevio$lockInput(class_243 input) {
        // No modEnabled check here; only isInputLocked decides. Other entities are never changed.
        if ((Object) this instanceof class_746 && MovementController.isInputLocked()) {
            return class_243.field_1353; // Vec3d.ZERO
        }
        return input;
    }

    // ---- Travel wrapper: cap horizontal speed --------------------------------
    @Unique
    private double mivevio$prevX, mivevio$prevZ;

    @Inject(method = "method_6091", at = @At("HEAD")) // travel
    private void mivevio$beforeTravel(class_243 input, CallbackInfo ci) {
        if ((Object) this instanceof class_746 player) {
            // Captured before travel moves the player, so limitSpeed can measure this call's
            // horizontal step.
            mivevio$prevX = player.method_23317(); // getX
            mivevio$prevZ = player.method_23321(); // getZ
            MovementController.onPreTravel(player, input);
        }
    }

    @Inject(method = "method_6091", at = @At("RETURN")) // travel
    private void mivevio$afterTravel(class_243 input, CallbackInfo ci) {
        if ((Object) this instanceof class_746 player) {
            // RETURN runs at every return point of travel, so the cap applies however travel
            // exits.
            MovementController.limitSpeed(player, mivevio$prevX, mivevio$prevZ);
        }
    }
}
