// Stand-in for Cloth Config's AutoConfig GsonConfigSerializer: the config as pretty JSON in <gameDir>/config.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Config definition;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    /** The config file; looked up on each use since the launcher sets the game dir. */
    private Path file() throws SerializationException {
        // The file sits under standin.Launcher.gameDir/config here, not the platform config
        // directory Cloth Config uses, and every read or write fails while that is unset.
        Path gameDir = standin.Launcher.gameDir;
        if (gameDir == null) {
            throw new SerializationException("standin.Launcher.gameDir is not set");
        }
        return gameDir.resolve("config").resolve(definition.name() + ".json");
    }

    @Override
    public void serialize(T config) throws SerializationException {
        Path file = file();
        try {
            String json = GSON.toJson(config);
            Files.createDirectories(file.getParent());
            Files.writeString(file, json + System.lineSeparator());
        } catch (IOException | RuntimeException e) {
            throw new SerializationException("Cannot write " + file + ": " + e, e);
        }
    }

    @Override
    public T deserialize() throws SerializationException {
        Path file = file();
        if (!Files.exists(file)) {
            return createDefault();
        }
        try {
            // Gson builds the object with the no-arg constructor, so keys missing from the
            // file keep the field initialisers' values; unknown keys are skipped.
            T config = GSON.fromJson(Files.readString(file), configClass);
            if (config == null) {
                throw new SerializationException("Empty config file " + file);
            }
            return config;
        } catch (IOException | RuntimeException e) {
            throw new SerializationException("Cannot read " + file + ": " + e, e);
        }
    }

    @Override
    public T createDefault() {
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            throw new IllegalStateException("Cannot create default " + configClass.getName(), e);
        }
    }
}
