/*
 * Runnable that calls onChanged on each listener in a snapshot taken by ObservableProperty, in
 * list order, on the callback executor's thread rather than on the thread that set the value.
 */
package dalnoria.db1150200.observable;

import java.util.ArrayList;
import java.util.Iterator;

class ListenerNotifier implements Runnable {
    final ObservableProperty owner;
    final ArrayList snapshot;

    ListenerNotifier(ObservableProperty owner, ArrayList snapshot) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    public void run() {
        Iterator iterator = this.snapshot.iterator();

        while(iterator.hasNext()) {
            PropertyListener listener = (PropertyListener)iterator.next();
            listener.onChanged();
        }

    }
}
