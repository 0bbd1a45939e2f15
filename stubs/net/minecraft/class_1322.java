// Stand-in for the game's EntityAttributeModifier: an amount applied by id with an operation.
package net.minecraft;

public record class_1322(class_2960 id, double comp_2449, class_1323 operation) {
    public enum class_1323 {
        /** Adds the amount to the base value. */
        field_6328,
        /** Adds the amount times the base value. */
        field_6331
    }
}
