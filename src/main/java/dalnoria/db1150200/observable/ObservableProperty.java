/*
 * Holds a value and notifies registered listeners after each setValue. The listener list is
 * guarded by its own lock and the value lives in an AtomicReference. To notify, the property
 * copies the list and hands the copy to the shared single-thread executor, so callbacks run
 * asynchronously and in the order of the setValue calls.
 */
package dalnoria.db1150200.observable;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class ObservableProperty {
    private final ArrayList listeners = new ArrayList();
    private final Executor executor = CallbackExecutors.getExecutor();
    private final AtomicReference value = new AtomicReference();

    public void addListener(PropertyListener listener) {
        Preconditions.checkTrue(listener != null);
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(PropertyListener listener) {
        Preconditions.checkTrue(listener != null);
        synchronized (this.listeners) {
            // Removing a listener that is not registered fails the precondition; a listener added
            // twice needs one remove call per registration.
            Preconditions.checkTrue(this.listeners.remove(listener));
        }
    }

    public void setValue(Object value) {
        this.value.set(value);
        this.notifyListeners();
    }

    public Object getValue() {
        return this.value.get();
    }

    private void notifyListeners() {
        ArrayList snapshot;
        synchronized (this.listeners) {
            snapshot = new ArrayList(this.listeners);
        }

        this.executor.execute(new ListenerNotifier(this, snapshot));
    }
}
