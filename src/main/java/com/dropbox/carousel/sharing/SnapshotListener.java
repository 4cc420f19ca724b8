package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.CommonPhotoModelSnapshot;

/**
 * An interface for listening to updates to a shared photo collection.
 */
public interface SnapshotListener {
    /**
     * Method invoked whenever listener is notified of an update.
     *
     * @param snapshot The new snapshot of shared photo collection.
     */
    void accept(CommonPhotoModelSnapshot snapshot);
}
