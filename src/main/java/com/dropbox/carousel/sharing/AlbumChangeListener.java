/*
 * Bridges album change callbacks from the sync library back to an AlbumItemsSubscription: each
 * change re-runs the subscription's refresh with the consumer and collections manager captured at
 * registration, while deletion of the album is ignored.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxAlbumListener;
import com.dropbox.sync.android.DbxCollectionsManager;

class AlbumChangeListener extends DbxAlbumListener {
    final AlbumItemsSubscription subscription;
    final SnapshotListener consumer;
    final DbxCollectionsManager collectionManager;

    AlbumChangeListener(AlbumItemsSubscription subscription, SnapshotListener consumer,
            DbxCollectionsManager collectionManager) {
        this.subscription = subscription;
        this.consumer = consumer;
        this.collectionManager = collectionManager;
    }

    @Override
    public void onChange() {
        subscription.refresh(consumer, collectionManager);
    }

    @Override
    public void onDelete() {
    }
}
