/*
 * Starts the game on a config file written before the start, holding out-of-range speeds,
 * modEnabled false and a key the config does not define. It checks that the values are clamped and
 * written back, and that nothing of the mod acts while it is off until modEnabled is switched on.
 * defaults() is left empty so that the file's values hold across both tests. The second test runs
 * validatePostLoad on a fresh config to show the order in which dependent entries are clamped.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.client.MovementController;
import com.mivevio.client.ParkSEdgeConfig;
import com.mivevio.client.PlayerState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Starts on a config file edited before the start. */
class ConfigFileTest extends GameTest {
    /**
     * Having the same static signature as GameTest.start, this method hides it, so JUnit runs only
     * this one, and the file exists before the single launch.
     */
    @BeforeAll
    static void start() throws IOException {
        Path file = gameDir.resolve("config/mivevio.json");
        Files.createDirectories(file.getParent());
        // "retired" is a key the config does not define, so the launch must go on past it.
        Files.writeString(file, "{\"maxSpeedKmh\": 100, \"hopCapKmh\": 80, \"modEnabled\": false, \"hudShowState\": true, \"retired\": 1}");
        game = Launcher.start(gameDir, false, out::add);
    }

    /** The file's values stay in force across the tests here. */
    @Override
    void defaults() {
    }

    @Test
    void runsOnTheEditedAndClampedValues() throws IOException {
        assertEquals(60.0, config().maxSpeedKmh);
        // hopCapKmh 80 ends at 60, the clamped max speed, just as 30 ends at 17 in the second
        // test.
        assertEquals(60.0, config().hopCapKmh);
        assertTrue(Files.readString(gameDir.resolve("config/mivevio.json")).contains("\"maxSpeedKmh\": 60.0"));

        settle(0.5, 0.5);
        // With the mod off, 60 ticks of W and control leave the state IDLE with sprinting allowed,
        // the two attributes at 0.1 and 0.08, the fov at 70 and no streak gradients.
        run("press W LEFT_CONTROL", "tick 60");
        assertEquals(PlayerState.IDLE, MovementController.state());
        assertTrue(player().isSprinting());
        assertEquals(0.1, player().method_5996(class_5134.field_23719).getValue());
        assertEquals(0.08, player().method_5996(class_5134.field_49078).getValue());
        assertEquals(70.0F, game.client.fov);
        assertEquals(0, game.client.frame.gradients);

        config().modEnabled = true;
        // Releasing both keys for 5 ticks before pressing W alone starts a plain run, and 160
        // ticks reach the clamped 60 km/h.
        run("release W LEFT_CONTROL", "tick 5", "press W", "tick 160");
        assertEquals(PlayerState.RUNNING, MovementController.state());
        assertEquals(60.0, MovementController.hudKmh(), 1.0);
        assertEquals("State: RUNNING", game.client.frame.texts.get(1).split(" @")[0]);
    }

    @Test
    void clampsDependentValuesAfterTheValuesTheyDependOn() {
        ParkSEdgeConfig config = new ParkSEdgeConfig();
        config.maxSpeedKmh = 10;
        config.hopCapKmh = 30;
        config.climbMinHeight = 2.4;
        config.climbMaxHeight = 2.1;
        config.grabMinHeight = 1.9;
        config.grabMaxHeight = 1.0;
        config.hudColor = 0xFF00FF00;
        // maxSpeedKmh 10 is raised to 17 before hopCapKmh 30 is capped by it, which gives 17. The
        // height maxima are raised to their minima: 2.1 becomes 2.4 and 1.0 becomes 1.9. The
        // colour loses its top byte, so 0xFF00FF00 becomes 0x00FF00.
        config.validatePostLoad();
        assertEquals(17.0, config.maxSpeedKmh);
        assertEquals(17.0, config.hopCapKmh);
        assertEquals(2.4, config.climbMaxHeight);
        assertEquals(1.9, config.grabMaxHeight);
        assertEquals(0x00FF00, config.hudColor);
    }
}
