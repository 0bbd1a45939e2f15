// Stand-in for the game's EntityPose: standing and crouching, with their box and eye heights.
package net.minecraft;

public enum class_4050 {
    field_18076(1.8, 1.62),
    field_18079(1.5, 1.27);

    public final double height;
    public final double eyeHeight;

    class_4050(double height, double eyeHeight) {
        this.height = height;
        this.eyeHeight = eyeHeight;
    }
}
