/*
 * Checks sliding, rolling, coiling, hard landings and vanilla sneak on both client and server.
 * Slides start by sneaking after 30 ticks of running. Falls start from a platform built with
 * "solid", settled on at its top height, and left through walkOff, with land() ticking until the
 * player is on the ground. The client's state and pose, the server player's pose and the server
 * player's health are then read, with config changes undone after each test.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.client.MovementController;
import com.mivevio.client.PlayerState;

import java.util.List;

import net.minecraft.class_4050;

import org.junit.jupiter.api.Test;

class SlideRollTest extends GameTest {
    @Test
    void sneakingWhileRunningSlidesCrouchedOnClientAndServerUntilReleased() {
        settle(1000.5, 0.5);
        run("press W", "tick 30", "press LEFT_SHIFT", "tick 1");
        assertEquals(PlayerState.SLIDING, MovementController.state());
        assertEquals(class_4050.field_18079, player().getPose());
        assertEquals(class_4050.field_18079, serverPlayer().getPose());
        List<Double> kmh = each(20, MovementController::hudKmh);
        // Over 20 ticks the slide loses speed but stays at or above 14 km/h.
        assertTrue(kmh.get(19) < kmh.get(0) && kmh.get(19) >= 14.0, kmh::toString);
        // The server pose stands up one tick after release, and the client is RUNNING and standing
        // one tick after that.
        run("release LEFT_SHIFT", "tick 1");
        assertEquals(class_4050.field_18076, serverPlayer().getPose());
        run("tick 1");
        assertEquals(PlayerState.RUNNING, MovementController.state());
        assertEquals(class_4050.field_18076, player().getPose());
    }

    @Test
    void turningTheModOffMidSlideStandsThePlayerUpOnTheServerToo() {
        settle(1500.5, 0.5);
        run("press W", "tick 30", "press LEFT_SHIFT", "tick 1");
        assertEquals(class_4050.field_18079, serverPlayer().getPose());
        // Turning the mod off mid-slide brings the server pose back to field_18076 within one
        // tick.
        config().modEnabled = false;
        run("tick 1");
        assertEquals(class_4050.field_18076, serverPlayer().getPose());
    }

    @Test
    void aSlideGoesOnWithoutHeadroomAfterRelease() {
        // A ceiling row at y 2 over z 4 to 20 keeps the released slide going; 80 ticks later the
        // player is RUNNING with method_23321 past 20.3.
        run("solid 1997 2 4 2003 2 20");
        settle(2000.5, 0.5);
        run("press W", "tick 30", "press LEFT_SHIFT", "tick 1", "release LEFT_SHIFT", "tick 10");
        assertEquals(PlayerState.SLIDING, MovementController.state());
        run("tick 80");
        assertEquals(PlayerState.RUNNING, MovementController.state());
        assertTrue(player().method_23321() > 20.3);
    }

    @Test
    void sneakingWhileFallingRollsWithoutFallDamage() {
        // The platform tops out at 10 and its edge is at z 2, so walkOff leaves it after a few
        // ticks of W from z 0.5.
        run("solid 2997 0 -3 3003 9 1");
        settle(3000.5, 10, 0.5);
        walkOff();
        // The tap also coils, which puts the landing 18 ticks after it.
        run("tick 11", "press LEFT_SHIFT", "tick 1", "release LEFT_SHIFT");
        land();
        assertEquals(PlayerState.ROLLING, MovementController.state());
        run("tick 1");
        assertEquals(20.0F, serverPlayer().getHealth());
    }

    @Test
    void fallingWithoutSneakLandsHardFrozenAndHurt() {
        // With no sneak, the fall from 12 ends in HARD_LANDING with field_1350 at 0 and the health
        // near 11, about 9 lost; the trailing 20 ticks make no check.
        run("solid 3997 0 -3 4003 11 1");
        settle(4000.5, 12, 0.5);
        walkOff();
        land();
        assertEquals(PlayerState.HARD_LANDING, MovementController.state());
        assertEquals(0.0, player().method_18798().field_1350);
        run("tick 1");
        assertEquals(11.0F, serverPlayer().getHealth(), 0.5F);
        run("tick 20");
    }

    @Test
    void sneakingSoonAfterLeavingTheGroundCoilsUpward() {
        // From a top of 2, a sneak tap 2 ticks after leaving the ground gives COILING, and
        // method_23318 rises on the next tick.
        run("solid 4997 0 -3 5003 1 1");
        settle(5000.5, 2, 0.5);
        walkOff();
        run("tick 2", "press LEFT_SHIFT", "tick 1", "release LEFT_SHIFT");
        assertEquals(PlayerState.COILING, MovementController.state());
        double y = player().method_23318();
        run("tick 1");
        assertTrue(player().method_23318() > y);
    }

    @Test
    void vanillaSneakIsOffOnFootAndStaysWhenFlyingOrTurnedOff() {
        settle(6000.5, 0.5);
        // On foot, W with sneak is SHIFTING, keeps the pose field_18076 and leaves field_3905 at
        // 1.0.
        run("press W LEFT_SHIFT", "tick 3");
        assertEquals(PlayerState.SHIFTING, MovementController.state());
        assertEquals(class_4050.field_18076, player().getPose());
        assertEquals(1.0F, player().field_3913.field_3905);

        // With field_7479 set for two ticks, the pose turns to field_18079.
        player().method_31549().field_7479 = true;
        run("tick 2");
        player().method_31549().field_7479 = false;
        assertEquals(class_4050.field_18079, player().getPose());

        // With disableVanillaSneak off, the pose is field_18079 and field_3905 is cut to 0.3.
        config().disableVanillaSneak = false;
        run("tick 2");
        assertEquals(class_4050.field_18079, player().getPose());
        assertEquals(0.3F, player().field_3913.field_3905, 1e-6);
    }

    /** Walks forward until the player leaves the ground, then lets go of forward. */
    private static void walkOff() {
        run("press W");
        // The loop stops after 100 ticks even if the player never leaves the ground.
        for (int i = 0; i < 100 && player().method_24828(); i++) run("tick 1");
        run("release W");
    }
}
