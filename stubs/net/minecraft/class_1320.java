// Stand-in for the game's EntityAttribute: an attribute with its base value.
package net.minecraft;

public record class_1320(String name, double baseValue) {
}
