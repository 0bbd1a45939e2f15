/*
 * Sends MovementActionPayload messages from the client and checks what ServerMovementHandler does
 * with them on the server: slide poses, the length of a roll, a fall reset that leaves health at
 * 20, and that both flags are cleared when the player quits. A second test round-trips every
 * action with both flag values through the payload's CODEC. Each send goes through the helper at
 * the end.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.network.MovementAction;
import com.mivevio.network.MovementActionPayload;
import com.mivevio.network.ServerMovementHandler;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.minecraft.class_4050;
import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class ServerHandlerTest extends GameTest {
    @Test
    void movementPayloadsDriveTheServerPlayerAndAQuitClearsIt() {
        settle(1000.5, 0.5);
        UUID id = player().method_5667();
        send(MovementAction.SLIDE, true);
        run("tick 3");
        // Three ticks after the slide starts, the server player's pose is field_18079; one tick
        // after it ends, the pose is field_18076.
        assertEquals(class_4050.field_18079, serverPlayer().getPose());
        send(MovementAction.SLIDE, false);
        run("tick 1");
        assertEquals(class_4050.field_18076, serverPlayer().getPose());

        send(MovementAction.ROLL, true);
        run("tick 20");
        // A roll is still active 20 ticks after it starts and over one tick later.
        assertTrue(ServerMovementHandler.isRolling(id));
        run("tick 1");
        assertFalse(ServerMovementHandler.isRolling(id));

        // field_6017 is set to 5.0 before RESET_FALL, and the health stays at the full 20.0.
        serverPlayer().field_6017 = 5.0F;
        send(MovementAction.RESET_FALL, true);
        run("tick 1");
        assertEquals(20.0F, serverPlayer().getHealth());

        send(MovementAction.SLIDE, true);
        send(MovementAction.ROLL, true);
        // Both flags are set in the tick before the quit, so the quit has to clear both.
        run("tick 1", "quit");
        assertFalse(ServerMovementHandler.isSliding(id));
        assertFalse(ServerMovementHandler.isRolling(id));
    }

    @Test
    void everyMovementActionCrossesTheCodecUnchanged() {
        for (MovementAction action : MovementAction.values()) {
            for (boolean active : new boolean[] {true, false}) {
                MovementActionPayload payload = new MovementActionPayload(action, active);
                // Each pair gets a fresh buffer, so the decode reads only what the encode just
                // wrote, and the result must equal the sent payload.
                class_9129 buf = new class_9129(Unpooled.buffer());
                MovementActionPayload.CODEC.encode(buf, payload);
                assertEquals(payload, MovementActionPayload.CODEC.decode(buf));
            }
        }
    }

    private static void send(MovementAction action, boolean active) {
        NetworkManager.sendToServer(new MovementActionPayload(action, active));
    }
}
