// Stand-in for the game's RegistryEntry: a registered value.
package net.minecraft;

public record class_6880<T>(T value) {
}
