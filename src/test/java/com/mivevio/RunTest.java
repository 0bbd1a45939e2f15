/*
 * Checks running and its limits: momentum build-up and its loss on turns and walls, stopping, hops
 * and the hop cap, sidesteps and their cooldown, sprint on land and in water, the Q turn, the
 * per-tick step cap with keys locked during a slide, and the effect of gravity and jump
 * multiplier. Each test settles in an x range of its own, presses keys through script lines, and
 * reads MovementController's state, momentum and hudKmh or player values. Config entries a test
 * changes are put back after it by GameTest.defaults.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.client.MovementController;
import com.mivevio.client.PlayerState;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class RunTest extends GameTest {
    @Test
    void holdingForwardBuildsMomentumTowardTheMaxSpeedOverAccelSeconds() {
        settle(1000.5, 0.5);
        // After 70 ticks momentum is about 0.5, and after 150 it is exactly 1.0 at about 26 km/h,
        // the default max speed.
        run("press W", "tick 70");
        assertEquals(PlayerState.RUNNING, MovementController.state());
        assertEquals(0.5, MovementController.momentum(), 0.05);
        run("tick 80");
        assertEquals(1.0, MovementController.momentum());
        assertEquals(26.0, MovementController.hudKmh(), 0.3);
    }

    @Test
    void loweringAccelSecondsWhileRunningKeepsMomentumFull() {
        settle(12000.5, 0.5);
        run("press W", "tick 100");
        // Lowering accelSeconds while momentum is full must leave it at exactly 1.0 one tick
        // later.
        config().accelSeconds = 1.5;
        run("tick 1");
        assertEquals(1.0F, MovementController.momentum());
    }

    @Test
    void sharpTurnsCostMomentumAndReleasingForwardStopsWithinAFewTicks() {
        settle(2000.5, 0.5);
        // A 60 degree turn in one tick drops full momentum to about 0.36.
        run("press W", "tick 150", "look 60", "tick 1");
        assertEquals(0.36, MovementController.momentum(), 0.03);
        run("release W");
        // Speed falls on each of the first ticks after release, from above 5 km/h, and reaches 0
        // by the eighth sample.
        List<Double> kmh = each(8, MovementController::hudKmh);
        assertTrue(kmh.get(0) > 5 && kmh.get(1) < kmh.get(0) && kmh.get(2) < kmh.get(1), kmh::toString);
        assertEquals(0.0, kmh.get(7), 0.01);
    }

    @Test
    void aGlancingWallHitKeeps30PercentOfMomentum() {
        settle(3000.5, 0.5);
        run("solid 2950 0 15 3050 2 15", "look 45", "press W");
        float before = 0;
        // before holds the momentum of the tick just ahead of the one that sets field_5976; the
        // loop gives up after 100 ticks.
        for (int i = 0; i < 100 && !player().field_5976; i++) {
            before = MovementController.momentum();
            run("tick 1");
        }
        assertTrue(before > 0.05F);
        assertEquals(before * 0.3F, MovementController.momentum(), 1e-6);
    }

    @Test
    void hopsHoldTheirAirSpeed() {
        settle(4000.5, 0.5);
        run("press W", "tick 150", "press SPACE", "tick 2");
        List<PlayerState> states = each(8, MovementController::state);
        // All 8 ticks after the take-off are AIRBORNE, and the speed stays within 1.5 of 26 km/h.
        assertEquals(Collections.nCopies(8, PlayerState.AIRBORNE), states);
        assertEquals(26.0, MovementController.hudKmh(), 1.5);
    }

    @Test
    void aHopChainIsCappedByTheHopCap() {
        settle(5000.5, 0.5);
        // Holding SPACE for 200 ticks chains the hops before the speed is measured.
        run("press W", "tick 150", "press SPACE", "tick 200");
        double fastest = 0;
        for (int i = 0; i < 40; i++) {
            PlayerState before = MovementController.state();
            run("tick 1");
            // Only ticks that are airborne both before and after count, so landing and take-off
            // ticks are left out.
            if (before == PlayerState.AIRBORNE && MovementController.state() == PlayerState.AIRBORNE) {
                class_243 v = player().method_18798();
                // A horizontal step in blocks per tick times 72 gives km/h (20 ticks a second
                // times 3.6); the top must be 22.0.
                fastest = Math.max(fastest, Math.hypot(v.field_1352, v.field_1350) * 72);
            }
        }
        assertEquals(22.0, fastest, 0.05);
    }

    @Test
    void jumpingWithSidewaysHeldSidestepsInstead() {
        settle(6000.5, 0.5);
        run("press A SPACE", "tick 1", "release A SPACE");
        assertEquals(PlayerState.SIDESTEP, MovementController.state());
        run("tick 12");
        // After 12 ticks the sidestep has moved method_23317 about 1.3 from 6000.5, while
        // method_23321 stays at 0.5.
        assertEquals(1.3, player().method_23317() - 6000.5, 0.3);
        assertEquals(0.5, player().method_23321(), 1e-9);
    }

    @Test
    void aSidestepIsStretchedOverMoreTicksUnderTheSpeedCap() {
        settle(7000.5, 0.5);
        config().sidestepDistance = 4.0;
        config().maxSpeedKmh = 17.0;
        run("press A SPACE", "tick 1", "release A SPACE");
        // The added 1 counts the press tick, which each() does not sample. At 17 km/h a tick
        // covers 17/72 ≈ 0.236 blocks, so 4.0 blocks take 4.0/0.236 ≈ 16.9, or 17 ticks.
        long sidestepTicks = 1 + each(30, MovementController::state).stream().filter(s -> s == PlayerState.SIDESTEP).count();
        assertEquals(17, sidestepTicks);
    }

    @Test
    void aSidestepWithinTheCooldownIsAPlainJump() {
        settle(13000.5, 0.5);
        config().sidestepCooldownSeconds = 3;
        // The cooldown of 3 seconds is 60 ticks, and the second try comes 22 ticks after the
        // first, so it is a plain jump.
        run("press A SPACE", "tick 1", "release A SPACE", "tick 20", "press A SPACE", "tick 1", "release A SPACE");
        assertEquals(PlayerState.AIRBORNE, MovementController.state());
    }

    @Test
    void sprintIsRefusedOnLandAndKeptWhileSwimmingUnderTheWaterCapEvenAfterAVault() {
        // A one-block obstacle at z 10 is followed by water from z 18, so the vault carries the
        // player on into the water.
        run("solid 7995 0 10 8005 0 10", "water 7990 0 18 8010 2 80");
        settle(8000.5, 0.5);
        run("press W LEFT_CONTROL", "tick 10");
        assertFalse(player().isSprinting());
        run("release LEFT_CONTROL", "tick 27", "press SPACE", "tick 1", "release SPACE");
        assertEquals(PlayerState.VAULTING, MovementController.state());
        run("tick 40", "press LEFT_CONTROL", "tick 1", "release LEFT_CONTROL", "tick 40");
        assertTrue(player().isSprinting() && player().method_5799());
        class_243 v = player().method_18798();
        // In water, the sprint holds a horizontal step of 11.5/72 ≈ 0.160 blocks a tick, which is
        // 11.5 km/h.
        assertEquals(11.5 / 72, Math.hypot(v.field_1352, v.field_1350), 1e-3);
    }

    @Test
    void qTurnsTheView() {
        settle(9000.5, 0.5);
        run("look 30", "press Q", "tick 1", "release Q");
        // Q adds 180 to the 30 degree yaw, so it reads 210.
        assertEquals(210.0F, player().method_36454());
    }

    @Test
    void theHorizontalStepIsCappedAndMovementKeysAreIgnoredWhileLocked() {
        settle(10000.5, 0.5);
        // An imposed 0.9 blocks a tick is cut to (26 + 6 + 0.5)/72 = 32.5/72 ≈ 0.451 blocks in one
        // tick.
        player().method_18800(0.9, 0, 0);
        run("tick 1");
        assertEquals((26.0 + 6.0 + 0.5) / 72, player().method_23317() - 10000.5, 1e-6);

        run("press W", "tick 30", "press LEFT_SHIFT", "tick 1");
        assertEquals(PlayerState.SLIDING, MovementController.state());
        double x = player().method_23317();
        // During the slide, five ticks of A leave method_23317 unchanged.
        run("press A", "tick 5");
        assertEquals(x, player().method_23317(), 1e-6);
    }

    @Test
    void gravityAndJumpMultiplierChangeTheJump() {
        settle(11000.5, 0.5);
        // The config changes pile up within the test, so each apex is measured with the entries
        // set just before it.
        double normal = apex();
        config().gravity = 64;
        double heavy = apex();
        config().gravity = 24;
        config().jumpMultiplier = 2.0;
        double strong = apex();
        assertEquals(1.575, normal, 0.01);
        assertTrue(heavy < 0.8, () -> "apex " + heavy);
        assertTrue(strong > 5.0, () -> "apex " + strong);
    }

    /**
     * Ticks once, jumps, keeps the highest method_23318 until the player is on the ground or 60
     * ticks have passed, then rests 5 ticks so that the next call starts grounded.
     */
    private static double apex() {
        run("tick 1", "press SPACE", "tick 1", "release SPACE");
        double top = player().method_23318();
        for (int i = 0; i < 60 && !player().method_24828(); i++) {
            run("tick 1");
            top = Math.max(top, player().method_23318());
        }
        run("tick 5");
        return top;
    }
}
