// Stand-in for the game's KeyboardInput: movement input read from the key bindings.
package net.minecraft;

public class class_743 extends class_744 {
    private final GameOptions options;

    public class_743(GameOptions options) {
        this.options = options;
    }

    /**
     * Sets no per-direction pressing flags, which the game's keyboard input also records.
     */
    public void method_3129(boolean slowDown, float slowDownFactor) {
        field_3905 = axis(options.field_1894, options.backKey);
        field_3907 = axis(options.leftKey, options.rightKey);
        jumping = options.field_1903.method_1434();
        field_3903 = options.field_1832.method_1434();
        if (slowDown) {
            field_3905 *= slowDownFactor;
            field_3907 *= slowDownFactor;
        }
    }

    private static float axis(class_304 positive, class_304 negative) {
        return (positive.method_1434() ? 1.0F : 0.0F) - (negative.method_1434() ? 1.0F : 0.0F);
    }
}
