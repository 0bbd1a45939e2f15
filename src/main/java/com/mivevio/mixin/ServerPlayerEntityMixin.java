/*
 * Cancels a damage call on class_3222 at its head when the source matches class_8111.field_42345
 * and ServerMovementHandler reports the player's UUID as rolling. In that case it zeroes
 * field_6017 and returns false.
 */
package com.mivevio.mixin;

import com.mivevio.network.ServerMovementHandler;

import net.minecraft.class_1282;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void cancelRollFallDamage(class_1282 source, float amount,
                                       CallbackInfoReturnable<Boolean> cir) {
        class_3222 player = (class_3222) (Object) this;
        // Both conditions are required, so other sources, or this source outside a roll, reach the
        // original method_5643 unchanged.
        if (source.method_49708(class_8111.field_42345) && ServerMovementHandler.isRolling(player.method_5667())) {
            player.field_6017 = 0;
            cir.setReturnValue(false);
        }
    }
}
