// Stand-in for Cloth Config's AutoConfig ConfigHolder: the live config instance of one registered class.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.ConfigData.ValidationException;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import me.shedaniel.autoconfig.serializer.ConfigSerializer.SerializationException;

public final class ConfigHolder<T extends ConfigData> {
    private final Config definition;
    private final Class<T> configClass;
    private final ConfigSerializer<T> serializer;
    private T config;

    ConfigHolder(Config definition, Class<T> configClass, ConfigSerializer<T> serializer) {
        this.definition = definition;
        this.configClass = configClass;
        this.serializer = serializer;
        this.config = serializer.createDefault();
    }

    public T getConfig() {
        return config;
    }

    public Config getDefinition() {
        return definition;
    }

    public Class<T> getConfigClass() {
        return configClass;
    }

    /** Writes the current config; a failure is only reported on stderr. */
    public void save() {
        try {
            serializer.serialize(config);
        } catch (SerializationException e) {
            System.err.println("[AutoConfig] Could not save config '" + definition.name() + "': "
                    + e.getMessage());
        }
    }

    /** Loads and validates the config; on failure the defaults are used and false is returned. */
    public boolean load() {
        try {
            T loaded = serializer.deserialize();
            loaded.validatePostLoad();
            config = loaded;
            return true;
        } catch (SerializationException | ValidationException e) {
            System.err.println("[AutoConfig] Could not load config '" + definition.name()
                    + "', using defaults: " + e.getMessage());
            config = serializer.createDefault();
            return false;
        }
    }
}
