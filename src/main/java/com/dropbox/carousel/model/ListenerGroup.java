/*
 * Per-collection state shared with its PostsStateListener: the change listeners, guarded by the
 * list's own monitor, and the latest snapshot, guarded by lock. The posts listener gets this group
 * at construction, writes snapshot under lock and notifies a copy of listeners.
 */
package com.dropbox.carousel.model;

import app.util.Preconditions;
import com.dropbox.sync.android.DbxPostsListener;

import java.util.ArrayList;

class ListenerGroup {
    ModelSnapshot snapshot;
    final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();
    final Object lock = new Object();
    final DbxPostsListener postsListener = new PostsStateListener(this);

    public void addListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChangeListener listener) {
        synchronized (listeners) {
            // Removing a listener that was never added fails this check.
            Preconditions.checkTrue(listeners.remove(listener));
        }
    }

    public boolean hasNoListeners() {
        synchronized (listeners) {
            return listeners.isEmpty();
        }
    }

    public ModelSnapshot getSnapshot() {
        synchronized (lock) {
            return snapshot;
        }
    }
}
