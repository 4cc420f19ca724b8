package com.dropbox.carousel.albums;

import android.os.Handler;
import android.os.Looper;

import app.util.Preconditions;

import com.dropbox.carousel.base.BaseUserFragment;

import java.util.ArrayList;

/**
 * Shares album list state between several registered listeners. Becomes active when the first
 * listener registers and inactive when the last one is removed.
 */
public abstract class CallbackDispatcher {
    final ArrayList<AlbumChangeCallback> listeners = new ArrayList<AlbumChangeCallback>();
    /**
     * Bound to the main looper, so listeners run on the main thread whichever thread calls
     * notifyListeners.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    CallbackDispatcher() {}

    /**
     * Registers a listener; the first registration activates the dispatcher.
     */
    public final void addListener(AlbumChangeCallback listener, BaseUserFragment fragment) {
        Preconditions.noOp();
        boolean wasEmpty = listeners.isEmpty();
        // Adding the same listener twice fails the precondition. onActive gets the first
        // registrant's fragment.
        Preconditions.checkFalse(listeners.contains(listener));
        listeners.add(listener);
        if (wasEmpty) {
            onActive(fragment);
        }
    }

    /**
     * Removes a listener; removing the last one deactivates the dispatcher.
     */
    public final void removeListener(AlbumChangeCallback listener, BaseUserFragment fragment) {
        Preconditions.noOp();
        // Removing a listener that was never added fails the precondition.
        Preconditions.checkTrue(listeners.contains(listener));
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            onInactive(fragment);
        }
    }

    protected final void notifyListeners() {
        // Listeners are called later, not right away; any listener added before the post runs is
        // notified too.
        handler.post(new DispatchRunnable(this));
    }

    protected abstract void onActive(BaseUserFragment fragment);

    protected abstract void onInactive(BaseUserFragment fragment);

    /**
     * Gets the dispatch key.
     */
    public abstract String getKey();

    /**
     * Builds the album list for this dispatcher.
     */
    public abstract AlbumList createContent(BaseUserFragment fragment);
}
