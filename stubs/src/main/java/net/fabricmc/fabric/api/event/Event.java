// Stand-in for Fabric API's Event: listeners registered in order; invoker() calls them all.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        rebuild();
    }

    /**
     * Unlike Fabric's array-backed event, registration here takes no phase and holds no lock.
     */
    public void register(T listener) {
        if (listener == null) throw new NullPointerException("listener");
        listeners.add(listener);
        rebuild();
    }

    public T invoker() {
        return invoker;
    }

    /** Host helper: the registered listeners, in order. */
    public List<T> listeners() {
        return List.copyOf(listeners);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        T[] array = (T[]) Array.newInstance(type, listeners.size());
        invoker = invokerFactory.apply(listeners.toArray(array));
    }
}
