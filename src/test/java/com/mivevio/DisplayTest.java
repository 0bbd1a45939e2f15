/*
 * Checks what the player sees: fov widening and the camera dip with pitch, the HUD lines with
 * their position, scale and colour, the dot crosshair against the vanilla one per view, and speed
 * streaks. Each test settles in a region of its own and reads game.client.fov, game.client.camera
 * and the last frame's record of texts, fills, gradients and the vanilla crosshair flag. Config
 * changes are undone after each test by GameTest.defaults.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.client.MovementController;

import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class DisplayTest extends GameTest {
    @Test
    void theCameraDipsAndTheFovWidensByTheCorrection() {
        settle(1000.5, 0.5);
        run("press W", "tick 150");
        // After 150 ticks the run is at full speed. The expected fov is 70 × (1 + (26/72/0.2158 −
        // 1) × 0.5 × 0.35) = 70 × (1 + 0.6734 × 0.175) ≈ 78.25.
        assertEquals(70.0 * (1 + (26.0 / 72 / 0.2158 - 1) * 0.5 * 0.35), game.client.fov, 0.01);
        run("press LEFT_SHIFT", "tick 10");
        // Ten ticks of sneaking at full speed lower the camera by 0.35 and add about 1.0 of extra
        // pitch.
        assertEquals(-0.35, game.client.camera.offsetFromEyes(), 1e-3);
        assertEquals(1.0, game.client.camera.extraRollPitch().y, 0.2);
    }

    @Test
    void noFovStrengthOrCameraKeepsTheViewStill() {
        settle(2000.5, 0.5);
        // With both entries off, the same moves leave the fov at 70 and add no offset or pitch.
        config().fovStrength = 0;
        config().cameraEnabled = false;
        run("press W", "tick 150", "press LEFT_SHIFT", "tick 10");
        assertEquals(70.0F, game.client.fov, 1e-4);
        assertEquals(0.0, game.client.camera.offsetFromEyes(), 1e-9);
        assertEquals(0.0F, game.client.camera.extraRollPitch().y);
    }

    @Test
    void theHudShowsItsLinesWhereAndHowTheConfigSays() {
        settle(3000.5, 0.5);
        // At rest, the default HUD draws only the speed line, at (6, 6) in white.
        assertEquals(List.of("Speed: 0.0 km/h (V: -1.2 m/s) @ (6, 6) #FFFFFF"), game.client.frame.texts);
        config().hudShowMomentum = true;
        config().hudShowState = true;
        config().hudX = 100;
        config().hudY = 50;
        config().hudScale = 2.0;
        config().hudColor = 0xFF0000;
        run("tick 1");
        // At scale 2.0, the lines are 22 apart, so the rows fall at y 50, 72 and 94, in the order
        // speed, inertia, state.
        assertEquals(List.of("Speed: 0.0 km/h (V: -1.2 m/s) @ (100, 50) #FF0000", "Inertia: 0% @ (100, 72) #FF0000",
                "State: IDLE @ (100, 94) #FF0000"), game.client.frame.texts);
        run("press F1", "tick 1", "release F1", "tick 1");
        assertEquals(List.of(), game.client.frame.texts);
        run("press F1", "tick 1", "release F1", "tick 1");
        config().hudEnabled = false;
        run("tick 1");
        assertEquals(List.of(), game.client.frame.texts);
    }

    @Test
    void theDotCrosshairReplacesTheVanillaOneInFirstPersonOnly() {
        settle(4000.5, 0.5);
        class_332 frame = game.client.frame;
        // In first person, the dot crosshair is two fills and the vanilla one is not drawn; after
        // F5 neither is drawn, and with customCrosshair off the vanilla one returns.
        assertTrue(frame.fills == 2 && !frame.vanillaCrosshair);
        run("press F5", "tick 1", "release F5", "tick 1");
        assertTrue(game.client.frame.fills == 0 && !game.client.frame.vanillaCrosshair);
        run("press F5", "tick 1", "release F5", "tick 1");
        config().customCrosshair = false;
        run("tick 1");
        assertTrue(game.client.frame.fills == 0 && game.client.frame.vanillaCrosshair);
    }

    @Test
    void speedStreaksFadeInWithSpeedAndOutAgain() {
        settle(5000.5, 0.5);
        assertEquals(0, game.client.frame.gradients);
        run("press W", "tick 80");
        assertTrue(MovementController.hudKmh() > 18.0);
        // Every one of the 20 frames after 80 ticks of running, above 18 km/h, must draw at least
        // one gradient.
        List<Integer> streaks = each(20, () -> game.client.frame.gradients);
        assertTrue(streaks.stream().allMatch(n -> n > 0), streaks::toString);
        run("release W", "tick 40");
        assertEquals(0, game.client.frame.gradients);
        assertFalse(MovementController.hudKmh() > 0);
    }
}
