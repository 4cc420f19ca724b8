package app.util;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners in the order they were added. Copy-on-write lets iteration proceed while listeners are
 * added.
 */
public final class ListenerList implements Iterable {
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void add(Object listener) {
        listeners.add(listener);
    }

    @Override
    public Iterator iterator() {
        return listeners.iterator();
    }
}
