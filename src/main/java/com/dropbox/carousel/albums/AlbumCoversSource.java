/*
 * Supplies album-cover content to its dispatcher. While active, it keeps one AlbumCoversListener
 * registered on the albums model, and each model update calls notifyListeners. createContent wraps
 * the latest album-list snapshot in a SnapshotAlbumList once that snapshot has finished its first
 * load. AuthException is swallowed in every method, and any other DbxException is rethrown
 * unchecked.
 */
package com.dropbox.carousel.albums;

import app.util.Preconditions;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.sync.android.AlbumListSnapshot;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.ModelListener;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

final class AlbumCoversSource extends CallbackDispatcher {

    /**
     * Non-null only between a successful registration in onActive and the matching onInactive.
     */
    private ModelListener listener;

    /* (non-Javadoc)
     * @see com.dropbox.carousel.albums.CallbackDispatcher#getKey()
     */
    @Override
    public String getKey() {
        return "#ALBUM_COVERS_THUMBNAIL_VIEW";
    }

    @Override
    public void onActive(BaseUserFragment hostFragment) {
        // onActive runs this check on the stored listener before registering, so it expects
        // onInactive to have cleared the field since the last registration.
        Preconditions.checkNull(listener);
        DbxCollectionsManager mgr = hostFragment.getCollectionsManager();
        // With no collections manager nothing is registered, and the field stays null.
        if (mgr != null) {
            ModelListener listener = new AlbumCoversListener(this);
            try {
                mgr.getCarouselClient().getAlbumsModel().registerAlbumListListener(
                        listener);
                // Stored only after registration succeeds. On AuthException nothing is stored, no updates
                // arrive, and onInactive has nothing to unregister.
                this.listener = listener;
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onInactive(BaseUserFragment hostFragment) {
        DbxCollectionsManager mgr = hostFragment.getCollectionsManager();
        // Unregisters only a listener that was actually stored, and only while a manager is
        // available.
        if (listener != null && mgr != null) {
            try {
                mgr.getCarouselClient().getAlbumsModel().unregisterAlbumListListener(
                        listener);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            // Cleared even after an AuthException, so the next onActive can register again.
            listener = null;
        }
    }

    @Override
    public AlbumList createContent(BaseUserFragment hostFragment) {
        SnapshotAlbumList albumList = null;
        DbxCollectionsManager mgr = hostFragment.getCollectionsManager();
        if (mgr != null) {
            try {
                AlbumListSnapshot snapshot = mgr.getCarouselClient().getAlbumsModel()
                        .getLatestAlbumListSnapshot();
                // Content stays null until a snapshot exists and has completed its first load, so
                // callers can tell "not loaded yet" apart from an empty list.
                if (snapshot != null && snapshot.completedFirstLoad()) {
                    albumList = new SnapshotAlbumList(snapshot);
                }
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        // Null when there is no manager, no snapshot, no completed first load, or an
        // AuthException.
        return albumList;
    }
}
