// Stand-in for the game's KeyBinding: a key code, whether it is held, and presses not yet handled.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public final int code;
    public final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** The keyboard's state for this key; going down counts a press. */
    public void setPressed(boolean down) {
        if (down && !pressed) timesPressed++;
        pressed = down;
    }

    public boolean method_1434() { return pressed; }

    /** Takes one press not yet handled. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
