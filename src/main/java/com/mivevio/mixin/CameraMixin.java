/*
 * Extends method_19321 of class_4184. After that method finishes, this hook tilts the orientation
 * quaternion by MovementController's roll, pitch and forward-roll angles, then shifts the position
 * vertically by camOffsetY. Nothing is stored between calls, and the cameraEnabled setting
 * switches the whole hook off.
 */
package com.mivevio.mixin;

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

@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow public abstract class_243 method_19326();

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void mivevio$tilt(class_1922 area, class_1297 entity, boolean teleported,
                               boolean inverse, float tickDelta, CallbackInfo ci) {
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.cameraEnabled) return;

        Quaternionf rotation = ((class_4184) (Object) this).method_23767();
        // roll (Z) first, then pitch (X)
        rotation.rotateZ((float) Math.toRadians(MovementController.camRoll(tickDelta)));
        // JOML's rotateX and rotateZ apply in local axes, so this pitch turns about the already
        // rolled X axis, and swapping the two calls changes the result whenever both angles are
        // nonzero.
        rotation.rotateX((float) Math.toRadians(MovementController.camPitch(tickDelta)));

        // rollProg from 0 to 1 maps to a full turn about X; for example, 0.5 adds -180°, and
        // values at or below 0.001 skip the extra rotation.
        float rollProg = MovementController.rollProgress();
        if (rollProg > 0.001f) {
            rotation.rotateX((float) Math.toRadians(-rollProg * 360f));
        }

        // Vertical camera dip for slide / roll / softland.
        float offsetY = MovementController.camOffsetY(tickDelta);
        if (Math.abs(offsetY) > 1e-4f) {
            class_243 pos = method_19326();
            // Only y changes, while x and z are written back as read; for example, y 70.0 with an
            // offset of -0.4 becomes 69.6.
            method_19327(pos.field_1352, pos.field_1351 + offsetY, pos.field_1350);
        }
    }
}
