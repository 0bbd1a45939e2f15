package com.mivevio.client;

import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

/**
 * Speed-lines overlay: translucent white streaks drawn radially around the
 * screen center when moving fast. They fade in gradually with speed so they
 * are never harsh.
 */
public final class StreakOverlay {
    /** Eased intensity 0..1 so streaks ramp in instead of popping at threshold. */
    private static float strength = 0f;

    private StreakOverlay() {}

    /** Draws the streaks for the current frame. */
    public static void render(class_332 ctx, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        if (!cfg.streakEnabled) return;

        double startKmh = cfg.streakStartKmh;
        // maxKmh is at least startKmh + 1, so the divisor below is never zero or negative. With
        // start 20 and max 60, 40 km/h gives progress 0.5.
        double maxKmh = Math.max(startKmh + 1, cfg.maxSpeedKmh);
        float progress = (float) class_3532.method_15350(
                (MovementController.hudKmh() - startKmh) / (maxKmh - startKmh), 0, 1);
        // Smoothstep so the streaks fade in and out gently instead of appearing at a hard line.
        float target = progress * progress * (3f - 2f * progress);

        // Ease toward the target scaled by frame time, so streaks never strobe on
        // when you cross the speed threshold.
        strength += (target - strength) * Math.min(1f, tickCounter.method_60636() * 0.2f);
        // Skipped only after strength is updated, so the fade-out still completes while nothing is
        // drawn.
        if (strength < 0.01f) return;

        // Work in real screen pixels regardless of GUI scale.
        double scale = client.method_22683().method_4495();
        // After scaling by px, one unit is one framebuffer pixel. For example, GUI scale 3 gives
        // px ≈ 0.333.
        float px = (float) (1.0 / scale);
        // Half the framebuffer diagonal in real pixels, e.g. 1920x1080 gives about 1101.5. All
        // radii and lengths scale from it.
        float diag = (float) Math.hypot(client.method_22683().method_4489(),
                client.method_22683().method_4506()) / 2f;
        double time = class_156.method_658() / 1000.0;

        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        // Translate before scaling so the center is placed in GUI units while everything after is
        // in pixels. This push must match the pop at the end.
        matrices.method_46416(ctx.method_51421() / 2f, ctx.method_51443() / 2f, 0f);
        matrices.method_22905(px, px, 1f);

        int count = cfg.streakCount;
        float maxAlpha = (float) cfg.streakMaxAlpha;

        for (int i = 0; i < count; i++) {
            // Each streak has a stable random direction/speed/phase so they move organically.
            float angle = rnd(i, 1) * (float) (Math.PI * 2);
            // Speed is in [0.5, 1.5), so one loop takes between about 1.1 and 3.3 time units.
            float speed = 0.5f + rnd(i, 2);
            float phase = rnd(i, 3);
            // Between 15% and 40% of the half-diagonal, times the configured multiplier.
            float len = (float) (diag * (0.15f + 0.25f * rnd(i, 4)) * cfg.streakLengthMult);
            // Width is at least 1, e.g. streakWidth 3 with rnd 0.2 truncates to 0 and becomes 1.
            int width = Math.max(1, (int) (rnd(i, 5) * cfg.streakWidth));

            // Normalized 0..1 travel from screen center outward; loops continuously.
            float prog = (float) ((time * speed * 0.6 + phase) % 1.0);
            // The inner end travels from 25% to 100% of the half-diagonal.
            float r0 = diag * (0.25f + 0.75f * prog);
            // Fade at both ends so streaks appear on spawn and dissolve at the edge.
            float alpha = maxAlpha * strength * (float) Math.sin(Math.PI * prog);
            // sin(PI * prog) is 0 at both ends of the loop, so near-invisible streaks are skipped.
            if (alpha <= 0.01f) continue;

            // A per-streak push keeps each rotation from adding to the next streak's.
            matrices.method_22903();
            // Streaks point in the direction of travel (radial): rotate the local
            // +Y axis (along the streak) onto the outward angle.
            matrices.method_22907(class_7833.field_40718.rotation(angle - (float) (Math.PI / 2)));
            // Alpha 0.5 gives 127, i.e. 0x7FFFFFFF, white at half opacity.
            int head = ((int) (alpha * 255) << 24) | 0x00FFFFFF;
            // Gradient along the streak: transparent at the inner end, up to the
            // head alpha at the outer end. Same color keeps the gradient pure alpha.
            ctx.method_25296(0, (int) r0, width, (int) (r0 + len),
                    0x00FFFFFF, head);
            // Pops the per-streak push, restoring the centered, pixel-scaled matrix for the next
            // streak.
            matrices.method_22909();
        }

        matrices.method_22909();
    }

    /** Cheap deterministic 0..1 hash so each streak keeps its own stable randoms. */
    private static float rnd(int i, int salt) {
        double v = Math.sin(i * 12.9898 + salt * 78.233) * 43758.5453;
        return (float) (v - Math.floor(v));
    }
}
