// Stand-in for the game's InGameHud: the crosshair, then the mods' HUD hook.
package net.minecraft;

import dev.architectury.event.events.client.ClientGuiEvent;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void render(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) method_1736(context, tickCounter);
        ClientGuiEvent.RENDER_HUD.invoker().renderHud(context, tickCounter);
    }

    /** The vanilla crosshair, drawn in first person only. */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        if (client.field_1690.method_31044().method_31034()) context.vanillaCrosshair = true;
    }
}
