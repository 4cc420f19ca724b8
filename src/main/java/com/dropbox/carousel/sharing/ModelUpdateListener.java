/*
 * Forwards each client model update to the owning LatestEventsSubscription, re-running its refresh
 * with the consumer and manager captured when load registered this listener.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.ModelListener;

class ModelUpdateListener extends ModelListener {
    final LatestEventsSubscription owner;
    final SnapshotListener consumer;
    final DbxCollectionsManager manager;

    ModelUpdateListener(LatestEventsSubscription owner, SnapshotListener consumer,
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
