/*
 * Listens to the events model for a pending photo open, and keeps the photo ids and counts to use
 * again on each update. The fields are fixed when the listener is created by
 * EventPhotoOpener.openPhotoWhenLoaded.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.ModelListener;

import java.util.List;

class EventsUpdateListener extends ModelListener {
    final EventPhotoOpener owner;
    final List photoIds;
    final int photoCount;
    final int videoCount;

    EventsUpdateListener(EventPhotoOpener owner, List photoIds, int photoCount, int videoCount) {
        this.owner = owner;
        this.photoIds = photoIds;
        this.photoCount = photoCount;
        this.videoCount = videoCount;
    }

    /**
     * The update is not handled on the thread that calls it. Each notification posts a new
     * runnable to the owner's handler, so openPhotoOrShowHidden runs on that handler's thread.
     */
    @Override
    public void onUpdate() {
        // Handle the update on the owner's handler
        owner.handler.post(new EventsUpdateRunnable(this));
    }
}
