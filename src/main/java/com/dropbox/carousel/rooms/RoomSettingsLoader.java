/*
 * Loads one room's settings from the room list manager's current snapshot on a background thread,
 * and reloads when the room list changes while started. onStartLoading registers a
 * RoomsChangeListener and forces a load. Change notifications are posted to a Handler on the
 * thread that built the loader, where ContentChangedRunner calls onContentChanged only while
 * started. Stopping or resetting removes the listener.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import app.util.Preconditions;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.DbxRoom;

/**
 * Silly loader that gets the room info to display on the screen.
 */
public class RoomSettingsLoader extends AsyncTaskLoader<RoomSettingsLoadResult> {
    private Context context;
    private UserSession session;
    private final String roomId;
    private final RoomListManager roomStore;
    private RoomListListener listener;

    @Override
    public RoomSettingsLoadResult loadInBackground() {
        return loadRoom();
    }

    RoomSettingsLoader(Context context, UserSession session, String roomId, RoomListManager roomStore) {
        super(context);
        this.context = context;
        this.session = session;
        this.roomId = roomId;
        this.roomStore = roomStore;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // Starts and stops must alternate; a second start without a stop fails this check.
        Preconditions.checkTrue(listener == null);
        listener = new RoomsChangeListener(this);
        roomStore.addListener(listener);
        forceLoad();
    }

    public RoomSettingsLoadResult loadRoom() {
        RoomListSnapshot snapshot = roomStore.getSnapshot();
        if (snapshot == null) {
            // Before any snapshot exists, the result is null.
            return null;
        }
        // A key here means the id has been remapped, so only the new id is returned. For example,
        // if A maps to B the result is (B, null, null).
        if (snapshot.roomIdsByKey.containsKey(roomId)) {
            // The room id has been replaced by another one; report the new id.
            return new RoomSettingsLoadResult(snapshot.roomIdsByKey.get(roomId), null, null);
        }

        // Look through the list of rooms to find the one we're looking for.
        DbxRoom needle = null;
        // The loop does not stop at a match, so with repeated ids the last room wins. With no
        // match, needle stays null.
        for (DbxRoom room : snapshot.rooms) {
            if (room.getInfo().getId().equals(roomId)) {
                needle = room;
            }
        }

        return new RoomSettingsLoadResult(roomId, needle, RoomSettingsAdapter.buildItems(needle));
    }

    @Override
    public void reset() {
        super.reset();
        unregisterListener();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        unregisterListener();
    }

    private void unregisterListener() {
        if (listener != null) {
            roomStore.removeListener(listener);
            listener = null;
        }
    }

    /**
     * The handler is created at construction, so posted runnables run on the thread that built the
     * loader.
     */
    final Handler handler = new Handler();
    final Runnable contentChangedRunnable = new ContentChangedRunner(this);
}
