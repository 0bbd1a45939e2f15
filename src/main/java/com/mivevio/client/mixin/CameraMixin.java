/*
 * Runs after method_19321 of class_4184 and layers extra motion on top. It composes roll and pitch
 * tilts plus a forward-roll spin onto the quaternion from method_23767, then moves the position by
 * a vertical offset. Every value is read from MovementController on each call, so this mixin keeps
 * no state, and turning cameraEnabled off skips all of it.
 */
package com.mivevio.client.mixin;

import com.mivevio.client.MovementController;
import com.mivevio.client.ParkSEdgeConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies roll/pitch + slide/roll crouch-dip by composing onto Camera's orientation quaternion. */
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow protected abstract void method_19327(double x, double y, double z); // setPos
    @Shadow public abstract class_243 method_19326();                            // getPos

    /**
     * TAIL placement means the orientation and position produced by method_19321 are already set,
     * so the rotations compose onto them instead of being overwritten.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void mivevio$tilt(class_1922 area, class_1297 entity, boolean teleported,
                               boolean inverse, float tickDelta, CallbackInfo ci) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.cameraEnabled) return;

        Quaternionf rotation = ((class_4184) (Object) this).method_23767();
        // roll (Z) first, then pitch (X)
        rotation.rotateZ((float) Math.toRadians(MovementController.camRoll(tickDelta)));
        rotation.rotateX((float) Math.toRadians(MovementController.camPitch(tickDelta)));

        // Forward roll: progress 0→1 maps to a full 0→360° turn.
        float rollProg = MovementController.rollProgress();
        if (rollProg > 0.001f) {
            // For example, rollProg 0.25 adds -90° about X on top of camPitch, and the 0.001 guard
            // skips a rotation that would do nothing.
            rotation.rotateX((float) Math.toRadians(-rollProg * 360f));
        }

        // Vertical camera dip for slide / roll / softland.
        float offsetY = MovementController.camOffsetY(tickDelta);
        if (Math.abs(offsetY) > 1e-4f) {
            class_243 pos = method_19326();
            method_19327(pos.field_1352, pos.field_1351 + offsetY, pos.field_1350);
        }
    }
}
