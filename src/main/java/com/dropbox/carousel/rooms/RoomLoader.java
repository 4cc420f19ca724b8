package com.dropbox.carousel.rooms;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;

import com.dropbox.carousel.model.ChangeListener;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.PostsListenerRegistry;
import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.DbxRoom;

/**
 * Loads a room (from the room list) with its posts (from the posts registry) for RoomActivity, and
 * loads again whenever either reports a change. Answers null until the room list (and, for a room
 * that is there, its posts) has loaded.
 */
public class RoomLoader extends AsyncTaskLoader<RoomData> implements RoomListListener, ChangeListener {
    private final String roomId;
    private final PostsListenerRegistry postsModel;
    private final RoomListManager roomsModel;
    private final Handler handler = new Handler();
    private boolean listening;

    public RoomLoader(Context context, String roomId, PostsListenerRegistry postsModel,
            RoomListManager roomsModel) {
        super(context);
        this.roomId = roomId;
        this.postsModel = postsModel;
        this.roomsModel = roomsModel;
    }

    @Override
    public RoomData loadInBackground() {
        RoomListSnapshot rooms = roomsModel.getSnapshot();
        if (rooms == null) {
            return null;
        }
        if (rooms.roomIdsByKey.containsKey(roomId)) {
            return new RoomData(rooms.roomIdsByKey.get(roomId), null, null, false, false);
        }
        DbxRoom found = null;
        for (DbxRoom room : rooms.rooms) {
            if (room.getInfo().getId().equals(roomId)) {
                found = room;
            }
        }
        ModelSnapshot posts = postsModel.getSnapshot(roomId);
        if (found != null && posts == null) {
            // The room's posts have not loaded yet; their first commit loads again.
            return null;
        }
        return new RoomData(roomId, found, posts,
                rooms.removedIds != null && rooms.removedIds.contains(roomId),
                rooms.failedIds != null && rooms.failedIds.contains(roomId));
    }

    @Override
    protected void onStartLoading() {
        if (!listening) {
            listening = true;
            roomsModel.addListener(this);
            postsModel.addListener(roomId, this);
        }
        forceLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (listening) {
            listening = false;
            roomsModel.removeListener(this);
            postsModel.removeListener(roomId, this);
        }
    }

    @Override
    public void onRoomListChanged() {
        handler.post(new RoomLoaderChangedRunnable2(this));
    }

    @Override
    public void onChanged() {
        handler.post(new RoomLoaderChangedRunnable2(this));
    }

    /** Reloads on the loader's thread while it is started. */
    static class RoomLoaderChangedRunnable2 implements Runnable {
        private final RoomLoader loader;

        RoomLoaderChangedRunnable2(RoomLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            if (loader.isStarted()) {
                loader.onContentChanged();
            }
        }
    }
}
