// Stand-in for Architectury's NetworkManager: client-to-server payloads, encoded and decoded through their codec.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class NetworkManager {
    public enum Side { C2S }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    private record Receiver<T>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {}

    private static final Map<class_8710.class_9154<?>, Receiver<?>> RECEIVERS = new HashMap<>();

    private NetworkManager() {}

    public static Side c2s() { return Side.C2S; }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> id,
                                                               class_9139<? super class_9129, T> codec,
                                                               NetworkReceiver<T> receiver) {
        // The side is ignored here; Architectury keeps C2S and S2C receivers apart.
        RECEIVERS.put(id, new Receiver<>(codec, receiver));
    }

    /** Sends from the client's player to the integrated server; the bytes stand in for the wire. */
    public static void sendToServer(class_8710 payload) {
        Receiver<?> receiver = RECEIVERS.get(payload.method_56479());
        if (receiver == null) throw new IllegalArgumentException("No receiver for payload " + payload.method_56479().id());
        // Unlike Architectury, which sends the payload over the connection, this stub runs it
        // through the codec and calls the receiver at once on the calling thread.
        deliver(receiver, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Receiver<T> receiver, class_8710 payload) {
        class_9129 buf = new class_9129(Unpooled.buffer());
        receiver.codec().encode(buf, (T) payload);
        T decoded = receiver.codec().decode(buf);
        class_310 client = class_310.method_1551();
        MinecraftServer server = client.server;
        class_1657 player = server.getPlayer(client.field_1724.method_5667());
        receiver.receiver().receive(decoded, new PacketContext() {
            @Override
            public class_1657 getPlayer() { return player; }

            @Override
            public void queue(Runnable task) { server.execute(task); }
        });
    }
}
