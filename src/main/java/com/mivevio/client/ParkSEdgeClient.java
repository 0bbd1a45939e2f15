/*
 * Registers the config, the quick-turn key mapping and two architectury hooks: after each client
 * tick MovementController.tick runs for field_1724, and each HUD render draws StreakOverlay first
 * and HudRenderer second.
 */
package com.mivevio.client;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only bootstrap (runs only on Env.CLIENT via EnvExecutor.runInEnv).
 */
public final class ParkSEdgeClient {

    /**
     * Null until init assigns it.
     */
    public static class_304 quickTurnKey;

    public static void init() {
        // AutoConfig persistence.
        AutoConfig.register(ParkSEdgeConfig.class, GsonConfigSerializer::new);

        // Quick-turn bind (default Q).
        quickTurnKey = new class_304(
                "key.mivevio.quick_turn",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_Q,
                "category.mivevio");
        KeyMappingRegistry.register(quickTurnKey);

        // Tick + render hooks, loader-agnostic via architectury-api.
        ClientTickEvent.CLIENT_POST.register(client -> {
            // Ticks where field_1724 is null are skipped, so tick never receives a null argument.
            if (client.field_1724 != null) MovementController.tick(client.field_1724);
        });
        ClientGuiEvent.RENDER_HUD.register((ctx, tickCounter) -> {
            StreakOverlay.render(ctx, tickCounter);
            // Drawn after the streak overlay, so the velocity lines paint over it where the two
            // overlap.
            HudRenderer.renderHud(ctx, tickCounter);
        });
    }
}
