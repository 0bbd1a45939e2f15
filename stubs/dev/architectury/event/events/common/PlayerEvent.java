// Stand-in for Architectury's PlayerEvent: a server player leaving.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.class_3222;

public interface PlayerEvent {
    Event<PlayerQuit> PLAYER_QUIT = new Event<>(listeners -> player -> listeners.forEach(l -> l.quit(player)));

    interface PlayerQuit {
        void quit(class_3222 player);
    }
}
