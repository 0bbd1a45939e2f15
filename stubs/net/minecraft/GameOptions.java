// Stand-in for the game's options: key bindings (GLFW codes), the hidden-HUD flag and the perspective.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class GameOptions {
    public enum Perspective {
        FIRST_PERSON, THIRD_PERSON;

        public boolean method_31034() { return this == FIRST_PERSON; }
    }

    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W);
    public final class_304 backKey = key("key.back", GLFW.GLFW_KEY_S);
    public final class_304 leftKey = key("key.left", GLFW.GLFW_KEY_A);
    public final class_304 rightKey = key("key.right", GLFW.GLFW_KEY_D);
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE);
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
    public final class_304 field_1867 = key("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL);
    /** Every key binding, the mods' ones included. */
    public final List<class_304> keys = new ArrayList<>(List.of(field_1894, backKey, leftKey, rightKey, field_1903, field_1832, field_1867));
    public boolean field_1842;
    private Perspective perspective = Perspective.FIRST_PERSON;

    private static class_304 key(String name, int code) {
        return new class_304(name, class_3675.class_307.field_1668, code, "key.categories.movement");
    }

    public Perspective method_31044() { return perspective; }

    public void togglePerspective() {
        // Toggling flips between two perspectives here; the game cycles first person, third person
        // back and third person front.
        perspective = perspective == Perspective.FIRST_PERSON ? Perspective.THIRD_PERSON : Perspective.FIRST_PERSON;
    }
}
