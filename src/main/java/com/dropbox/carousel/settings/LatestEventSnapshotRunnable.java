/*
 * Fetches the newest events snapshot through the owner's activity and hands it to loadLatestPhoto.
 * An AuthException is swallowed, so loadLatestPhoto is skipped; any other DbxException is rethrown
 * unchecked.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.EventsModelSnapshot;

class LatestEventSnapshotRunnable implements Runnable {
    final AvatarCreationUpdateListener owner;

    LatestEventSnapshotRunnable(AvatarCreationUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            EventsModelSnapshot snapshot = owner.activity.collectionsManager.getEventsManager().getLatestEventSnapshot();
            owner.activity.loadLatestPhoto(snapshot);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
