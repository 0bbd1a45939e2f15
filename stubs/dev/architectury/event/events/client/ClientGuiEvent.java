// Stand-in for Architectury's ClientGuiEvent: at the end of the HUD's render.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface ClientGuiEvent {
    Event<RenderHud> RENDER_HUD = new Event<>(listeners -> (context, tickCounter) -> listeners.forEach(l -> l.renderHud(context, tickCounter)));

    interface RenderHud {
        void renderHud(class_332 context, class_9779 tickCounter);
    }
}
