/*
 * Holds a copy-on-write list of listeners, created empty on construction.
 */
package dalnoria.db1150200.prefs;

import java.util.concurrent.CopyOnWriteArrayList;

class ListenerList {

    private final CopyOnWriteArrayList listeners;

    public ListenerList() {
        this.listeners = new CopyOnWriteArrayList();
    }

}
