// Stand-in for the game's EntityAttributes: movement speed, gravity and jump strength.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23719 = new class_6880<>(new class_1320("movement_speed", 0.1));
    public static final class_6880<class_1320> field_49078 = new class_6880<>(new class_1320("gravity", 0.08));
    public static final class_6880<class_1320> field_23728 = new class_6880<>(new class_1320("jump_strength", 0.42));

    private class_5134() {}
}
