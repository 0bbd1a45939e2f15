package com.mivevio;

import com.mivevio.client.ParkSEdgeConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_3222;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/**
 * Starts the mod on a client as the start command does (fabric.mod.json, mixins, entrypoints) on a
 * temporary game directory, once per test class (each class runs in a JVM of its own), and plays
 * script lines on it. Tests start from a settled player in a region of the world of their own.
 */
abstract class GameTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    static final List<String> out = new ArrayList<>();

    @BeforeAll
    static void start() throws IOException {
        game = Launcher.start(gameDir, false, out::add);
    }

    /** Puts every config entry back to its default. */
    @AfterEach
    void defaults() throws IllegalAccessException {
        ParkSEdgeConfig defaults = new ParkSEdgeConfig();
        for (Field field : ParkSEdgeConfig.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) field.set(config(), field.get(defaults));
        }
    }

    static void run(String... lines) {
        game.run(lines);
    }

    /** Releases every key and places the player at (x, 0, z) facing +z, then lets it come to rest. */
    static void settle(double x, double z) {
        settle(x, 0, z);
    }

    static void settle(double x, double y, double z) {
        run("release W A S D SPACE LEFT_SHIFT LEFT_CONTROL Q", "at " + x + " " + y + " " + z + " 0", "tick 30");
    }

    /** Ticks until the player is on the ground again, at most 100 ticks. */
    static void land() {
        for (int i = 0; i < 100 && !player().method_24828(); i++) run("tick 1");
    }

    /** Runs the ticks one by one and gives what {@code value} reads after each. */
    static <T> List<T> each(int ticks, Supplier<T> value) {
        List<T> values = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            run("tick 1");
            values.add(value.get());
        }
        return values;
    }

    static class_746 player() {
        return game.client.field_1724;
    }

    static class_3222 serverPlayer() {
        return game.server.getPlayer(player().method_5667());
    }

    static ParkSEdgeConfig config() {
        return ParkSEdgeConfig.get();
    }
}
