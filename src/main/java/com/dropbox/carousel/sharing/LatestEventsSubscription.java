/*
 * Subscribes a SnapshotListener to the client's latest events. load registers a
 * ModelUpdateListener on the client and returns it as the token save unregisters. Each model
 * update calls refresh, which fetches the latest events snapshot and, when one exists, forwards it
 * in the common photo model form. Auth failures are swallowed, with load returning null, and other
 * sync errors are rethrown as RuntimeException.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.ModelListener;

import app.util.Preconditions;

/**
 * A shared item representing a subscription to all events.
 */
public final class LatestEventsSubscription implements SharedItemHandler {
    private static final long serialVersionUID = 558523677973513L;

    @Override
    public Object load(SnapshotListener consumer, DbxCollectionsManager collectionManager) {
        ModelListener listener = new ModelUpdateListener(this, consumer, collectionManager);
        try {
            collectionManager.getClient().registerModelListener(listener);
        } catch (AuthException e) {
            return null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return listener;
    }

    @Override
    public void save(Object saved, DbxCollectionsManager collectionManager) {
        // Only the ModelListener returned by load may be passed back here.
        Preconditions.checkTrue(saved instanceof ModelListener);
        ModelListener listener = (ModelListener)saved;

        try {
            collectionManager.getClient().unregisterModelListener(listener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void refresh(SnapshotListener consumer, DbxCollectionsManager collectionManager) {
        try {
            EventsModelSnapshot snapshot = collectionManager.getClient().getLatestEventSnapshot();
            // A missing snapshot leaves the consumer with its previous data.
            if (snapshot != null) {
                consumer.accept(snapshot.asCommonPhotoModelSnapshot());
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
