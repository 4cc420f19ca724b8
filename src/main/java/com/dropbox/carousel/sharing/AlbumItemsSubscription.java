/*
 * Watches one album by id and pushes its item snapshots to a SnapshotListener. load registers an
 * AlbumChangeListener with the albums model and returns it as the token that save later needs to
 * unregister it. Each album change then calls refresh, which fetches the current snapshot and
 * hands it to the consumer in the common photo model form. Auth failures are swallowed, with load
 * returning null, and any other sync error is rethrown as a RuntimeException.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.AlbumItemsSnapshot;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAlbumListener;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import app.util.Preconditions;

/**
 * A shared item representing a subscription to a collection of album items.
 */
public final class AlbumItemsSubscription implements SharedItemHandler {
    private static final long serialVersionUID = 558523677973513L;

    private final long albumId;

    public AlbumItemsSubscription(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public Object load(SnapshotListener consumer, DbxCollectionsManager collectionManager) {
        AlbumChangeListener listener = new AlbumChangeListener(this, consumer, collectionManager);
        try {
            collectionManager.getClient().getAlbumsModel().registerAlbumListener(albumId, listener);
        } catch (AuthException e) {
            // On an auth failure no listener was registered, so no token is returned for save to
            // remove.
            return null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        return listener;
    }

    @Override
    public void save(Object saved, DbxCollectionsManager collectionManager) {
        // Only the listener object that load returned may be passed back here; anything else,
        // including a null token, fails this check.
        Preconditions.checkTrue(saved instanceof DbxAlbumListener);
        DbxAlbumListener listener = (DbxAlbumListener) saved;

        try {
            collectionManager.getClient().getAlbumsModel().unregisterAlbumListener(albumId, listener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void refresh(SnapshotListener consumer, DbxCollectionsManager collectionManager) {
        try {
            AlbumItemsSnapshot snapshot =
                    collectionManager.getClient().getAlbumsModel().getAlbumItemsSnapshot(albumId);
            // A null snapshot is skipped, so the consumer keeps whatever it last received.
            if (snapshot != null) {
                consumer.accept(snapshot.asCommonPhotoModelSnapshot());
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
