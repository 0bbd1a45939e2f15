// Stand-in for the game's Entity: position, look, velocity, box, pose and collision-resolved movement.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static final double WIDTH = 0.6;

    protected final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private class_4050 pose = class_4050.field_18076;
    protected boolean onGround;

    public float field_6017;
    public boolean field_5976;
    public int field_6012;

    protected class_1297(class_1937 world) {
        this.world = world;
    }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public float getPitch() { return pitch; }

    public class_243 method_18798() { return velocity; }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public class_1937 method_37908() { return world; }

    public class_238 method_5829() {
        return new class_238(x - WIDTH / 2, y, z - WIDTH / 2, x + WIDTH / 2, y + pose.height, z + WIDTH / 2);
    }

    public boolean method_24828() { return onGround; }
    public boolean method_5799() { return world.isTouchingWater(method_5829()); }
    public boolean method_5765() { return false; }
    public UUID method_5667() { return uuid; }

    public class_4050 getPose() { return pose; }

    /** Sets the pose; the box follows it at once. */
    public void method_18380(class_4050 pose) {
        this.pose = pose;
    }

    /** Sizes the box for the pose: here the box is always made from the current pose. */
    public void method_18382() {
    }

    public double getEyeY() { return y + pose.eyeHeight; }

    /**
     * Moves by the given amount, resolving y, then x, then z against solid cells; a cut axis stops
     * the velocity along it and sets the collision and on-ground flags.
     */
    public void move(class_243 movement) {
        class_238 box = method_5829();
        double dy = world.clip(box, 1, movement.field_1351);
        box = box.method_989(0, dy, 0);
        double dx = world.clip(box, 0, movement.field_1352);
        box = box.method_989(dx, 0, 0);
        double dz = world.clip(box, 2, movement.field_1350);
        boolean cutX = Math.abs(dx - movement.field_1352) > 1.0E-7;
        boolean cutY = Math.abs(dy - movement.field_1351) > 1.0E-7;
        boolean cutZ = Math.abs(dz - movement.field_1350) > 1.0E-7;
        method_5814(x + dx, y + dy, z + dz);
        field_5976 = cutX || cutZ;
        onGround = cutY && movement.field_1351 < 0;
        method_18800(cutX ? 0 : velocity.field_1352, cutY ? 0 : velocity.field_1351, cutZ ? 0 : velocity.field_1350);
        fall(dy, onGround);
    }

    /** Counts the fall distance; entities that can be hurt land it. */
    protected void fall(double dy, boolean landed) {
        if (landed || method_5799()) field_6017 = 0;
        else if (dy < 0) field_6017 -= (float) dy;
    }
}
