/*
 * Provides the rooms tab's album list from a loader instead of a model listener. onActive starts
 * loader 0 with RoomCoversLoaderCallbacks, whose results come back through setAlbums and notify
 * listeners. onInactive does not destroy the loader right away; it sets pendingReset and posts a
 * RoomCoversReset to the main thread. If onActive runs before that reset, it clears the flag and
 * keeps the loader, and the reset then leaves it alone.
 */
package com.dropbox.carousel.albums;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;

import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.DbxCollectionsManager;

/**
 * RoomCoversSource provides the covers for the rooms tab.
 *
 */
final class RoomCoversSource extends CallbackDispatcher {

    /**
     * Bound to the main looper, so posted resets run on the main thread on a later pass.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    boolean pendingReset = false;
    private AlbumList albumList;

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.CallbackDispatcher#getKey()
     */
    @Override
    public String getKey() {
        return "ROOM_COVERS_THUMBNAIL_VIEW_ID";
    }

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.CallbackDispatcher#onActive(com.dropbox.carousel.base.BaseUserFragment)
     */
    @Override
    public void onActive(BaseUserFragment hostFragment) {
        // start up the loader
        LoaderManager.LoaderCallbacks<RoomListSnapshot> callbacks =
                new RoomCoversLoaderCallbacks(this, hostFragment,
                        0);
        // While a reset is pending the loader still exists, so initLoader is skipped, and clearing
        // the flag below cancels the reset.
        if (!pendingReset && hostFragment.getActivity() != null) {
            hostFragment.getLoaderManager().initLoader(
                    0, null, callbacks);
        }
        pendingReset = false;
    }

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.CallbackDispatcher#onInactive(com.dropbox.carousel.base.BaseUserFragment)
     */
    @Override
    public void onInactive(BaseUserFragment hostFragment) {
        // reset the loader
        pendingReset = true;
        handler.post(new RoomCoversReset(this, hostFragment));
    }

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.CallbackDispatcher#createContent(com.dropbox.carousel.base.BaseUserFragment)
     */
    @Override
    public AlbumList createContent(BaseUserFragment hostFragment) {
        // Null until the first non-null snapshot arrives through setAlbums.
        return this.albumList;
    }

    void setAlbums(DbxCollectionsManager manager, RoomListSnapshot snapshot) {
        // A null snapshot keeps the previous list, but listeners are still notified.
        if (snapshot != null) {
            this.albumList = new ManagerAlbumList(manager, snapshot);
        }
        notifyListeners();
    }
}
