package com.dropbox.carousel.model;

import app.util.Preconditions;

import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;

/**
 * All listeners share one RoomListModel, which exists only while at least one listener is
 * registered. Every access is guarded by the listeners lock.
 */
public class RoomListManager {

    private static final String logTag = RoomListManager.class.toString();

    private RoomListModel roomListModel;
    private final ArrayList<RoomListListener> listeners = new ArrayList<RoomListListener>();
    private final DbxCollectionsManager collectionsManager;

    public RoomListManager(DbxCollectionsManager collectionsManager) {

        this.collectionsManager = collectionsManager;
    }

    /**
     * Add a room listener. The first listener registers the room list model
     * for room updates.
     * 
     * @param listener
     *            The listener to add.
     */
    public void addListener(RoomListListener listener) {
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                // The last removeListener must have cleared the previous model.
                Preconditions.checkTrue(roomListModel == null);
                // The model receives this same list object and locks it to copy it, so later
                // additions reach it without registering again.
                roomListModel = new RoomListModel(listeners);

                try {
                    // On AuthException the model is not registered, but the listener is still added.
                    // getSnapshot then stays null until some commit arrives.
                    collectionsManager.getCarouselClient().registerForRooms(roomListModel);
                } catch (AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            }
            listeners.add(listener);
        }
    }

    /**
     * Remove a listener. Removing the last listener unregisters the room list model.
     * 
     * @param listener
     *            The listener to remove.
     */
    public void removeListener(RoomListListener listener) {
        synchronized (listeners) {
            // Fails if the listener was never added.
            Preconditions.checkTrue(listeners.remove(listener));
            if (listeners.isEmpty()) {
                try {
                    collectionsManager.getCarouselClient().unregisterForRooms(roomListModel);
                } catch (AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                // Cleared so that the next first addListener passes its check and creates a fresh
                // model.
                roomListModel = null;
            }
        }
    }

    /**
     * Returns the current snapshot of a room list. Can be called from any
     * thread. A snapshot can only be accessed while there is an active
     * listener, else this method returns a null snapshot. A snapshot may also
     * not be available if there is an active listener, but no commit has
     * happened yet.
     * 
     * @return The current snapshot of the room list.
     */
    public RoomListSnapshot getSnapshot() {
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                //clients should handle the null result
                DebugLog.trace(logTag,"getSnapshot called with empty listeners, null returned. okay if you just unregistered a listener, but shouldn't be common.");
                return null;
            }
            return roomListModel.getSnapshot();
        }
    }
}
