// Stand-in for the game's AbstractClientPlayerEntity: the field-of-view multiplier.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    protected class_742(class_1937 world) {
        super(world);
    }

    /** Widens with the movement speed over the walking speed of 0.1. */
    public float method_3118() {
        return (float) ((method_5996(class_5134.field_23719).getValue() / 0.1 + 1.0) / 2.0);
    }
}
