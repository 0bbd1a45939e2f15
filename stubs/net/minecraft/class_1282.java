// Stand-in for the game's DamageSource: a source of one damage type.
package net.minecraft;

public class class_1282 {
    private final class_2960 type;

    public class_1282(class_2960 type) {
        this.type = type;
    }

    /** Whether this source is of the given damage type. */
    public boolean method_49708(class_2960 type) {
        return this.type.equals(type);
    }
}
