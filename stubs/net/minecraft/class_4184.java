// Stand-in for the game's Camera: placed at the focused entity's eyes, turned by its yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private final Quaternionf rotation = new Quaternionf();
    private final Quaternionf lookRotation = new Quaternionf();
    private double eyeY;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        lookRotation.rotationYXZ((float) Math.toRadians(180.0F - focusedEntity.method_36454()),
                (float) Math.toRadians(-focusedEntity.getPitch()), 0.0F);
        rotation.set(lookRotation);
        eyeY = focusedEntity.getEyeY();
        method_19327(focusedEntity.method_23317(), eyeY, focusedEntity.method_23321());
    }

    protected void method_19327(double x, double y, double z) {
        pos = new class_243(x, y, z);
    }

    public class_243 method_19326() { return pos; }

    public Quaternionf method_23767() { return rotation; }

    /** The height of the camera over the entity's eyes. */
    public double offsetFromEyes() { return pos.field_1351 - eyeY; }

    /** Roll and pitch in degrees that were turned on top of the look, about the camera's own axes. */
    public Vector3f extraRollPitch() {
        Vector3f angles = new Quaternionf(lookRotation).conjugate().mul(rotation).getEulerAnglesZYX(new Vector3f());
        return new Vector3f((float) Math.toDegrees(angles.z), (float) Math.toDegrees(angles.x), 0.0F);
    }
}
