/*
 * Launches a dedicated server with no client on a fresh temporary directory, outside GameTest, and
 * runs three ticks. It then checks that no client exists, that no config directory was written,
 * that the last output line reports the tick and the player count, that the handler's static
 * serverTick counter reached 3, and that the first output line names the dedicated server.
 */
package com.mivevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivevio.network.ServerMovementHandler;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/** Runs with the mixin agent on the server side (see pom.xml). */
class DedicatedServerTest {
    @Test
    void loadsWithoutTheClientBootstrapAndTicks(@TempDir Path gameDir) throws Exception {
        List<String> out = new ArrayList<>();
        Launcher server = Launcher.start(gameDir, true, out::add);
        server.run("tick 3");

        assertNull(server.client);
        assertFalse(Files.exists(gameDir.resolve("config")));
        assertEquals("tick 3 server: 0 players", out.get(out.size() - 1));
        // The counter is read by reflection with setAccessible; getInt(null) works because the
        // field is static, so no instance is needed.
        Field serverTick = ServerMovementHandler.class.getDeclaredField("serverTick");
        serverTick.setAccessible(true);
        assertEquals(3, serverTick.getInt(null));
        assertTrue(out.get(0).endsWith("on a dedicated server"));
    }
}
