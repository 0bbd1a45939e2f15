/*
 * Draws a text HUD of MovementController speed, inertia and state, plus a centered dot crosshair,
 * all styled from ParkSEdgeConfig; renderHud stacks only the enabled lines at a configured offset
 * and scale, and renderCrosshair passes an outline dot and an inner dot to fillDot.
 */
package com.mivevio.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Velocity HUD: speed, inertia and movement state lines.
 */
public final class HudRenderer {
    private HudRenderer() {}

    public static void renderHud(class_332 context, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();
        // Nothing is drawn without field_1724, while field_1842 is set, or with the HUD disabled.
        if (mc.field_1724 == null || mc.field_1690.field_1842 || !cfg.hudEnabled) return;

        List<String> lines = new ArrayList<>(3);

        if (cfg.hudShowSpeed) {
            double horizKmh = MovementController.hudKmh();
            // Multiplying by 20 gives the m/s figure, so a value of 0.5 shows as 10.0.
            double vertMps = mc.field_1724.method_18798().field_1351 * 20.0D;
            lines.add(String.format("Speed: %.1f km/h (V: %.1f m/s)", horizKmh, vertMps));
        }
        if (cfg.hudShowMomentum) {
            lines.add("Inertia: " + Math.round(MovementController.momentum() * 100f) + "%");
        }
        if (cfg.hudShowState) {
            lines.add("State: " + MovementController.state());
        }
        if (lines.isEmpty()) return;

        // OR-ing in 0xFF000000 forces full alpha, so a configured 0x00FF00 draws as 0xFF00FF00.
        int color = 0xFF000000 | cfg.hudColor; // HUD elements are always opaque
        context.method_51448().method_22903();
        context.method_51448().method_46416(cfg.hudX, cfg.hudY, 0.0F);
        context.method_51448().method_22905((float) cfg.hudScale, (float) cfg.hudScale, 1.0F);
        int y = 0;
        for (String line : lines) {
            context.method_25303(mc.field_1772, line, 0, y, color);
            // Each line steps down by field_2000 plus 2, so with a field_2000 of 9 the lines sit
            // at 0, 11 and 22.
            y += mc.field_1772.field_2000 + 2;
        }
        context.method_51448().method_22909();
    }

    /** Dot crosshair with an outline, drawn only in first person. */
    public static void renderCrosshair(class_332 context) {
        class_310 mc = class_310.method_1551();
        if (!mc.field_1690.method_31044().method_31034()) return;
        ParkSEdgeConfig cfg = ParkSEdgeConfig.get();

        int size = cfg.crosshairSize;
        int outline = cfg.crosshairOutline;
        // The outline adds to both sides, so size 4 with outline 1 gives a 6-pixel outer square,
        // centered by integer division: (1920 - 6) / 2 = 957.
        int outer = size + 2 * outline;
        int x = (context.method_51421() - outer) / 2;
        int y = (context.method_51443() - outer) / 2;

        if (outline > 0) fillDot(context, x, y, outer, 0xFF000000 | cfg.crosshairOutlineColor);
        fillDot(context, x + outline, y + outline, size, 0xFF000000 | cfg.crosshairColor);
    }

    /** Fills a small dot; slightly cuts the corners for sizes ≥ 4px. */
    private static void fillDot(class_332 context, int x, int y, int size, int color) {
        if (size < 4) {
            context.method_25294(x, y, x + size, y + size, color);
            return;
        }
        // Two rectangles, one a pixel shorter at top and bottom and one a pixel narrower at each
        // side, leave the four corner pixels empty.
        context.method_25294(x, y + 1, x + size, y + size - 1, color);
        context.method_25294(x + 1, y, x + size - 1, y + size, color);
    }
}
