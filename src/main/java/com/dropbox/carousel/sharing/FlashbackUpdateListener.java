/*
 * Forwards each flashback model update to the owning FlashbackEventsSubscription, re-running its
 * refresh with the consumer and manager captured when load registered this listener.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.ModelListener;

class FlashbackUpdateListener extends ModelListener {
    final FlashbackEventsSubscription owner;
    final SnapshotListener consumer;
    final DbxCollectionsManager manager;

    FlashbackUpdateListener(FlashbackEventsSubscription owner, SnapshotListener consumer,
            DbxCollectionsManager manager) {
        this.owner = owner;
        this.consumer = consumer;
        this.manager = manager;
    }

    @Override
    public void onUpdate() {
        owner.refresh(consumer, manager);
    }
}
