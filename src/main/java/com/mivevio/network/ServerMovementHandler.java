/*
 * Keeps server-side movement state from client MovementActionPayload packets: a set of sliding
 * player UUIDs and a map of roll deadlines. A post-tick hook advances a tick counter, expires
 * deadlines and reapplies the low pose to sliding players, while a quit hook clears both
 * collections. Nothing is tracked until register() runs.
 */
package com.mivevio.network;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.class_4050;
import net.minecraft.server.MinecraftServer;

public class ServerMovementHandler {

    private static final Set<UUID> SLIDING_PLAYERS = new HashSet<>();

    private static final Map<UUID, Integer> ROLL_UNTIL = new HashMap<>();

    private static int serverTick = 0;

    public static void register() {

        NetworkManager.registerReceiver(
                NetworkManager.c2s(),
                MovementActionPayload.ID,
                MovementActionPayload.CODEC,
                (packet, context) -> {
                    class_3222 player = (class_3222) context.getPlayer();
                    final MovementAction action = packet.action();
                    final boolean active = packet.active();

                    // The packet fields are read before queueing, and the queued task is what
                    // changes the shared collections.
                    context.queue(() -> {
                        switch (action) {
                            case SLIDE -> {
                                if (active) SLIDING_PLAYERS.add(player.method_5667());
                                else SLIDING_PLAYERS.remove(player.method_5667());
                            }
                            case ROLL -> {
                                if (active) {
                                    // This overwrites any earlier deadline, so a repeated roll
                                    // restarts the window; a roll at tick 100 gets deadline 120.
                                    // ROLL packets with active false are ignored.
                                    ROLL_UNTIL.put(player.method_5667(), serverTick + MovementActionPayload.ROLL_BUFFER_TICKS);
                                }
                            }
                            case RESET_FALL -> player.field_6017 = 0.0F;
                        }
                    });
                });

        // Drops the player's entries so a departed player stays out of both collections.
        PlayerEvent.PLAYER_QUIT.register(player -> {
            SLIDING_PLAYERS.remove(player.method_5667());
            ROLL_UNTIL.remove(player.method_5667());
        });

        TickEvent.SERVER_POST.register(server -> {
            serverTick++;

            // The counter increments before expiry, so the tick-100 roll's deadline of 120 is
            // removed at tick 121.
            ROLL_UNTIL.values().removeIf(until -> until < serverTick);

            // Keep sliding players in the low pose every tick
            for (class_3222 player : server.method_3760().method_14571()) {
                if (SLIDING_PLAYERS.contains(player.method_5667())) {
                    player.method_18380(class_4050.field_18079);
                    player.method_18382();
                }
            }
        });
    }

    public static boolean isSliding(UUID playerId) {
        return SLIDING_PLAYERS.contains(playerId);
    }

    public static boolean isRolling(UUID playerId) {
        Integer until = ROLL_UNTIL.get(playerId);
        // The bound is inclusive, so this is true through tick 120, matching the strict check in
        // the tick hook; it is false for ids with no entry.
        return until != null && serverTick <= until;
    }
}
