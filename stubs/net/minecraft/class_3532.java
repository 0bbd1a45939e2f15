// Stand-in for the game's MathHelper: the clamp, lerp, wrap and floor helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
