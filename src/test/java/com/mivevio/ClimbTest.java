/*
 * Drives climbs, grabs, wall climbs, wall runs, bounces and vaults through script lines. Each test
 * builds blocks with "solid x1 y1 z1 x2 y2 z2" in an x range of its own so that the tests do not
 * meet, settles the player facing +z, and presses and releases keys. It then checks
 * MovementController.state() and player values after counted ticks, or samples them on every tick
 * through each(). Config entries that a test changes are put back by GameTest.defaults after it.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.client.MovementController;
import com.mivevio.client.PlayerState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class ClimbTest extends GameTest {
    @Test
    void jumpingWithForwardAtATwoBlockLedgeClimbsOntoIt() {
        run("solid 997 0 3 1003 1 5");
        settle(1000.5, 2.5);
        run("press W SPACE", "tick 1", "release SPACE");
        assertEquals(PlayerState.HIGH_CLIMB, MovementController.state());
        run("tick 16");
        assertEquals(2.0, player().method_23318(), 1e-9);
        assertTrue(player().method_24828());
    }

    @Test
    void aJumpInTheAirAtALedgeGrabsIt() {
        // Here the blocks reach y 2, so the top is 3.0. The first jump leaves the ground, and the
        // second, 3 ticks later in the air, grabs the ledge; 14 ticks with W held then bring
        // method_23318 to 3.0.
        run("solid 1997 0 3 2003 2 5");
        settle(2000.5, 2.5);
        run("press SPACE", "tick 1", "release SPACE", "tick 2", "press SPACE", "tick 1", "release SPACE");
        assertEquals(PlayerState.CLIMBING, MovementController.state());
        run("press W", "tick 14");
        assertEquals(3.0, player().method_23318(), 1e-9);
    }

    @Test
    void aWallClimbRisesUpToItsMaxHeight() {
        // The wall is one block thick at z 3 and reaches y 9, with its top at 10, so a peak
        // between 4.5 and 5.2 comes from the wall climb's own limit and not from the wall's end.
        run("solid 2997 0 3 3003 9 3");
        settle(3000.5, 2.5);
        run("press W SPACE", "tick 1", "release SPACE");
        assertEquals(PlayerState.WALLCLIMB, MovementController.state());
        double top = Collections.max(each(40, () -> player().method_23318()));
        assertTrue(top > 4.5 && top < 5.2, () -> "top " + top);
    }

    @Test
    void qDuringAWallClimbTurnsAndHangsAndAJumpKicksOffAway() {
        run("solid 3997 0 3 4003 9 3");
        settle(4000.5, 2.5);
        // Q is tapped 4 ticks into the wall climb; the yaw that method_36454 returns goes from the
        // settled 0 to 180.
        run("press W SPACE", "tick 1", "release SPACE", "tick 4", "press Q", "tick 1", "release Q");
        assertEquals(180.0F, player().method_36454());
        List<Double> heights = each(5, () -> player().method_23318());
        // Only the first and fifth of the five samples are compared, so they must match to 1e-9
        // while hanging.
        assertEquals(heights.get(0), heights.get(4), 1e-9);
        run("press SPACE", "tick 1", "release SPACE");
        class_243 v = player().method_18798();
        assertTrue(v.field_1350 < -0.2 && v.field_1351 > 0.3, () -> v.field_1350 + " " + v.field_1351);
    }

    @Test
    void aLedgeAtTheTopOfAWallClimbHandsOverToAClimb() {
        // The wall reaches y 5, with its top at 6, so the player first goes into WALLCLIMB and
        // must reach CLIMBING later to end at or above 6.0.
        run("solid 4997 0 3 5003 5 5");
        settle(5000.5, 2.5);
        run("press W SPACE");
        List<PlayerState> states = each(45, MovementController::state);
        assertTrue(states.indexOf(PlayerState.WALLCLIMB) < states.indexOf(PlayerState.CLIMBING), states::toString);
        assertTrue(player().method_23318() >= 6.0, () -> "y " + player().method_23318());
    }

    @Test
    void jumpingAlongAWallRunsOnItAndAJumpFromItIsAWallJump() {
        // The wall runs along z at x 6001, half a block beside a player settled at x 6000.5, and
        // it is long enough for 20 ticks of running plus the wall run.
        run("solid 6001 0 -5 6001 3 60");
        settle(6000.5, 0.5);
        run("press W", "tick 20", "press SPACE", "tick 1", "release SPACE");
        // The take-off from the ground is no wall jump, and it plays the jump's pitch kick.
        assertEquals(PlayerState.WALLRUN, MovementController.state());
        assertTrue(player().method_18798().field_1351 < 0.2 && game.client.camera.extraRollPitch().y < -2);
        List<PlayerState> states = new ArrayList<>();
        List<Float> rolls = each(14, () -> {
            states.add(MovementController.state());
            return game.client.camera.extraRollPitch().x;
        });
        assertTrue(states.contains(PlayerState.WALLRUN), states::toString);
        // Over the 14 sampled ticks, the camera roll must bottom out at -7.0 within 0.01.
        assertEquals(-7.0, Collections.min(rolls), 0.01);
        run("press SPACE", "tick 1", "release SPACE");
        // The jump off the wall sets field_1351 to exactly 0.38, while the state still reads
        // WALLRUN for that tick; it turns AIRBORNE one tick later.
        assertEquals(0.38, player().method_18798().field_1351, 1e-9);
        assertEquals(PlayerState.WALLRUN, MovementController.state());
        run("tick 1");
        assertEquals(PlayerState.AIRBORNE, MovementController.state());
    }

    @Test
    void theWallRunTiltTakesWallRunRollDuration() {
        run("solid 9001 0 -5 9001 3 60");
        settle(9000.5, 0.5);
        // With the roll duration at 1.5, the roll six ticks after take-off is still between 0 and
        // -1, far from the -7 of the previous test.
        config().wallRunRollDuration = 1.5;
        run("press W", "tick 20", "press SPACE", "tick 1", "release SPACE", "tick 6");
        assertEquals(PlayerState.WALLRUN, MovementController.state());
        float roll = game.client.camera.extraRollPitch().x;
        assertTrue(roll < 0 && roll > -1, () -> "roll " + roll);
    }

    @Test
    void aJumpFromTheGroundIntoAWallBouncesOffIt() {
        run("solid 6950 0 3 7050 4 3");
        settle(7000.5, 2.5);
        // With wall climbs off, the jump into the wall at z 3 can only bounce.
        config().wallClimbEnabled = false;
        run("look 20", "press W", "tick 10");
        double along = player().method_18798().field_1352;
        run("press SPACE", "tick 1", "release SPACE");
        class_243 v = player().method_18798();
        // The bounce flips field_1352 and keeps 0.8 of it: a value of 0.1 before the jump must
        // become about -0.08 after it, within 0.02.
        assertEquals(-along * 0.8, v.field_1352, 0.02);
        assertEquals(0.36, v.field_1351, 1e-9);
    }

    @Test
    void jumpingAtAOneBlockObstacleAheadVaultsOverIt() {
        // The obstacle is a single row of blocks at y 0 and z 10. With 37 ticks of running from z
        // 0.5 the player reaches it, and 16 ticks of vault put method_23321 past 11 with the
        // player on the ground at 0.0.
        run("solid 7995 0 10 8005 0 10");
        settle(8000.5, 0.5);
        run("press W", "tick 37", "press SPACE", "tick 1", "release SPACE");
        assertEquals(PlayerState.VAULTING, MovementController.state());
        run("tick 16");
        assertTrue(player().method_23321() > 11.0 && player().method_24828(), () -> "z " + player().method_23321());
        assertEquals(0.0, player().method_23318(), 1e-9);
    }
}
