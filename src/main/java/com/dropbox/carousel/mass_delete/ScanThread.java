/*
 * Runs one query for a mass delete notification off the calling thread. When the client returns
 * one, the thread hands it to the owning scheduler's showNotification.
 */
package com.dropbox.carousel.mass_delete;

import com.dropbox.sync.android.DbxMassDeleteNotificationInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

class ScanThread extends Thread {
    final MassDeleteScheduler owner;

    ScanThread(MassDeleteScheduler owner, String threadName) {
        super(threadName);
        this.owner = owner;
    }

    @Override
    public void run() {
        DbxMassDeleteNotificationInfo newNotification = null;
        try {
            newNotification =
                    owner.session.getCollectionsManager().getClient().getMassDeleteManager()
                            .getMassDeleteNotificationToShow();
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            // Any other DbxException is rethrown unchecked, so it ends this thread as an uncaught
            // exception.
            throw new RuntimeException(e);
        }

        // A null result means there is nothing to show this time.
        if (newNotification == null) {
            return;
        }

        owner.showNotification(newNotification);
    }
}
