// Stand-in for Architectury's KeyMappingRegistry: adds a key binding to the game's options.
package dev.architectury.registry.client.keymappings;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyMappingRegistry {
    private KeyMappingRegistry() {}

    public static void register(class_304 key) {
        class_310.method_1551().field_1690.keys.add(key);
    }
}
