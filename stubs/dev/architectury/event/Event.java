// Stand-in for Architectury's Event: listeners in registration order, called through one invoker.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** {@code loop} makes the invoker that calls each listener of the list it is given. */
    public Event(Function<List<T>, T> loop) {
        this.invoker = loop.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
