// Stand-in for Cloth Config's AutoConfig entry point: registers config classes and builds their screens.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

import net.minecraft.class_437;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    private AutoConfig() {
    }

    /** Registers the class, loads it (file or defaults, then validatePostLoad) and saves it. */
    public static synchronized <T extends ConfigData> ConfigHolder<T> register(
            Class<T> configClass, ConfigSerializer.Factory<T> factory) {
        Config definition = configClass.getAnnotation(Config.class);
        if (definition == null) {
            throw new IllegalArgumentException(configClass.getName() + " has no @Config annotation");
        }
        if (HOLDERS.containsKey(configClass)) {
            throw new IllegalStateException("Config '" + definition.name() + "' already registered");
        }
        ConfigHolder<T> holder = new ConfigHolder<>(definition, configClass,
                factory.create(definition, configClass));
        holder.load();
        holder.save();
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) {
            throw new IllegalStateException("Config " + configClass.getName() + " is not registered");
        }
        return holder;
    }

    /** Each get() builds a new screen that goes back to parent when closed. */
    public static <T extends ConfigData> Supplier<class_437> getConfigScreen(Class<T> configClass,
            class_437 parent) {
        ConfigHolder<T> holder = getConfigHolder(configClass);
        return () -> new ConfigScreen(parent, holder);
    }
}
