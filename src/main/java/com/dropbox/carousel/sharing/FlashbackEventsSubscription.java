/*
 * Subscribes a SnapshotListener to flashback events, either for one flashback id or, when the id
 * is null, to the latest events. load registers a FlashbackUpdateListener with the flashback model
 * and returns it as the token that save unregisters. Every update triggers refresh, which picks
 * the snapshot source by whether flashbackId is set and forwards it in the common photo model
 * form. Auth failures are swallowed and other sync errors rethrown unchecked.
 */
package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.FlashbackEventsSnapshot;
import com.dropbox.sync.android.ModelListener;

import app.util.Preconditions;

/**
 * A shared item representing a subscription to all events for a given flashback id, or to the
 * latest events when no id is given.
 */
public final class FlashbackEventsSubscription implements SharedItemHandler {
    private static final long serialVersionUID = 558523677973513L;

    private final String flashbackId;

    public FlashbackEventsSubscription(String flashbackId) {
        this.flashbackId = flashbackId;
    }

    @Override
    public Object load(SnapshotListener consumer, DbxCollectionsManager collectionManager) {
        ModelListener listener = new FlashbackUpdateListener(this, consumer, collectionManager);
        try {
            collectionManager.getClient().flashbackModel().registerFlashbackListener(flashbackId, listener);
        } catch (AuthException e) {
            // An auth failure leaves nothing registered, so the returned token is null.
            return null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return listener;
    }

    @Override
    public void save(Object saved, DbxCollectionsManager collectionManager) {
        // The object must be the ModelListener returned by load; unregistering goes by listener
        // alone, not by flashback id.
        Preconditions.checkTrue(saved instanceof ModelListener);
        ModelListener listener = (ModelListener)saved;

        try {
            collectionManager.getClient().flashbackModel().unregisterFlashbackListener(listener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void refresh(SnapshotListener consumer, DbxCollectionsManager collectionManager) {
        try {
            FlashbackEventsSnapshot snapshot;
            // A null id selects the latest events snapshot instead of one flashback's events.
            if (flashbackId != null) {
                snapshot = collectionManager.getClient().flashbackModel()
                        .getEventsSnapshotForFlashback(flashbackId);
            } else {
                snapshot = collectionManager.getClient().flashbackModel().getLatestEventsSnapshot();
            }
            consumer.accept(snapshot.asCommonPhotoModelSnapshot());
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
