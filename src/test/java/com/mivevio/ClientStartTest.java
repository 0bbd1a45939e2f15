/*
 * Checks that the mod comes up on a client and offers its Mod Menu config screen, on the shared
 * game that GameTest starts once for the class. The first test reads the config file written at
 * start, the quick-turn key binding and its registration, runs forward to reach RUNNING and the
 * HUD speed line, and sends a slide payload to see the server record it. The second test builds
 * the config screen over a parent screen, checks the order of its categories in its text, and
 * checks that closing it gives the client the same parent back.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.client.MovementController;
import com.mivevio.client.ParkSEdgeClient;
import com.mivevio.client.ParkSEdgeConfig;
import com.mivevio.client.PlayerState;
import com.mivevio.fabric.ModMenuIntegration;
import com.mivevio.network.MovementAction;
import com.mivevio.network.MovementActionPayload;
import com.mivevio.network.ServerMovementHandler;

import dev.architectury.networking.NetworkManager;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientStartTest extends GameTest {
    @Test
    void loadsOnTheClient() throws IOException {
        // The match is on the exact text, so a change in the file's spacing or number format fails
        // it even when the value is still 26.
        assertTrue(Files.readString(gameDir.resolve("config/mivevio.json")).contains("\"maxSpeedKmh\": 26.0"));
        assertEquals(GLFW.GLFW_KEY_Q, ParkSEdgeClient.quickTurnKey.code);
        assertTrue(game.client.field_1690.keys.contains(ParkSEdgeClient.quickTurnKey));

        // After the settle, five ticks with W held are enough to leave IDLE for RUNNING.
        settle(0.5, 0.5);
        run("press W", "tick 5");
        assertEquals(PlayerState.RUNNING, MovementController.state());
        assertTrue(game.client.frame.texts.get(0).startsWith("Speed: "));

        // The payload is handled by the time one tick has run, so isSliding already holds after
        // "tick 1".
        NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, true));
        run("tick 1");
        assertTrue(ServerMovementHandler.isSliding(player().method_5667()));
        NetworkManager.sendToServer(new MovementActionPayload(MovementAction.SLIDE, false));
        run("tick 1");
    }

    @Test
    void configScreenListsTheEntriesByCategoryAndReturnsToItsParent() {
        class_437 parent = new class_437("Mods");
        class_437 screen = new ModMenuIntegration().getModConfigScreenFactory().create(parent);
        String text = screen.toString();
        assertTrue(text.contains("parent: screen 'Mods'"));
        // Comparing indexOf positions checks the order in the screen's text: the general block
        // with modEnabled comes before the speed block, and speed comes before inertia.
        assertTrue(text.indexOf("[general]\n  modEnabled = true") < text.indexOf("[speed]\n  maxSpeedKmh = 26.0"));
        assertTrue(text.indexOf("[speed]") < text.indexOf("[inertia]"));
        assertTrue(text.contains("[sidestep]") && text.contains("sidestepMaxStartKmh"));
        game.client.setScreen(screen);
        screen.close();
        // assertSame checks identity, so closing must hand back the very parent object and not an
        // equal copy.
        assertSame(parent, game.client.screen);

        // The config class's own factory gives a screen whose text opens with the mod id.
        assertTrue(ParkSEdgeConfig.createConfigScreen(parent).toString().startsWith("Config: mivevio"));
    }
}
