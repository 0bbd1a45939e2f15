// Stand-in for the game's MinecraftServer: players, tasks queued by received packets, and ticks.
package net.minecraft.server;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class MinecraftServer {
    private final class_1937 world;
    private final PlayerManager playerManager = new PlayerManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(class_1937 world) {
        this.world = world;
    }

    /** Runs once when the server's world loads. */
    public void method_3735() {
    }

    public PlayerManager method_3760() { return playerManager; }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) {
        // This always queues, even from inside a tick, where the game runs the task at once when
        // called on the server thread.
        tasks.add(task);
    }

    public class_3222 getPlayer(UUID id) {
        return playerManager.method_14571().stream().filter(p -> p.method_5667().equals(id)).findFirst().orElse(null);
    }

    public class_3222 join(class_1297 client) {
        class_3222 player = new class_3222(world, client);
        playerManager.method_14571().add(player);
        return player;
    }

    public void quit(UUID id) {
        class_3222 player = getPlayer(id);
        if (player == null) return;
        playerManager.method_14571().remove(player);
        PlayerEvent.PLAYER_QUIT.invoker().quit(player);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (class_3222 player : playerManager.method_14571()) {
            // Copies the client's player directly; the game moves server players from received
            // movement packets.
            player.syncMovement();
            player.method_7318();
        }
        TickEvent.SERVER_POST.invoker().tick(this);
    }
}
