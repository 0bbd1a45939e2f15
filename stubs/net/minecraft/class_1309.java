// Stand-in for the game's LivingEntity: attributes, sprinting, jump, travel (the game's walking physics) and fall damage.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private boolean sprinting;

    protected class_1309(class_1937 world) {
        super(world);
        for (class_6880<class_1320> attribute : java.util.List.of(class_5134.field_23719, class_5134.field_49078, class_5134.field_23728)) {
            attributes.put(attribute, new class_1324(attribute.value()));
        }
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public boolean isSprinting() { return sprinting; }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** Elytra flight; the stand-in has no elytra. */
    public boolean method_6128() { return false; }

    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, method_5996(class_5134.field_23728).getValue(), v.field_1350);
    }

    /** One tick of movement with the input (sideways, up, forward). */
    public void method_6091(class_243 input) {
        boolean water = method_5799();
        boolean ground = onGround;
        double gravity = method_5996(class_5134.field_49078).getValue();
        double speed = method_5996(class_5134.field_23719).getValue() * (sprinting ? 1.3 : 1.0);
        accelerate(water || !ground ? 0.02 : speed, input);
        move(method_18798());
        class_243 v = method_18798();
        if (water) {
            double drag = sprinting ? 0.9 : 0.8;
            method_18800(v.field_1352 * drag, v.field_1351 * 0.8 - gravity / 16.0, v.field_1350 * drag);
        } else {
            double friction = ground ? 0.546 : 0.91;
            method_18800(v.field_1352 * friction, (v.field_1351 - gravity) * 0.98, v.field_1350 * friction);
        }
    }

    /** Adds the input, turned by the yaw and at most 1 long, times the acceleration. */
    private void accelerate(double acceleration, class_243 input) {
        double ix = input.field_1352, iz = input.field_1350;
        double length = Math.sqrt(ix * ix + iz * iz);
        if (length < 1.0E-7) return;
        if (length > 1.0) { ix /= length; iz /= length; }
        double rad = Math.toRadians(method_36454());
        double sin = Math.sin(rad), cos = Math.cos(rad);
        class_243 v = method_18798();
        method_18800(v.field_1352 + (ix * cos - iz * sin) * acceleration, v.field_1351,
                v.field_1350 + (iz * cos + ix * sin) * acceleration);
    }

    @Override
    protected void fall(double dy, boolean landed) {
        if (landed && field_6017 > 0 && !method_5799()) method_5747(field_6017, 1.0F, new class_1282(class_8111.field_42345));
        super.fall(dy, landed);
    }

    /** A fall of more than 3 blocks hurts by the blocks beyond 3. */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        if (fallDistance <= 3.0F) return false;
        return method_5643(damageSource, (fallDistance - 3.0F) * damageMultiplier);
    }

    /** Damage; only the server's players take it (see class_3222). */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }
}
