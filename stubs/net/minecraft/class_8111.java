// Stand-in for the game's DamageTypes: the fall damage type.
package net.minecraft;

public final class class_8111 {
    public static final class_2960 field_42345 = class_2960.method_60655("minecraft", "fall");

    private class_8111() {}
}
