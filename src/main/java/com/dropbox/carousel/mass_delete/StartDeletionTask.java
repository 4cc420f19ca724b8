/*
 * Runnable that asks the mass delete manager to start deletion and then logs a TAP_DELETE_BUTTON
 * event.
 */
package com.dropbox.carousel.mass_delete;

import dalnoria.db1150200.analytics.MassDeleteEventType;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxMassDeleteInfo;

class StartDeletionTask implements Runnable {
    final MassDeleteFragment fragment;
    final DbxMassDeleteInfo deleteInfo;

    StartDeletionTask(MassDeleteFragment fragment, DbxMassDeleteInfo deleteInfo) {
        this.fragment = fragment;
        this.deleteInfo = deleteInfo;
    }

    @Override
    public void run() {
        try {
            fragment.collectionsManager.getCarouselClient().getMassDeleteManager().startDeletion();
        } catch (AuthException e) {
            // no-op
        } catch (DbxException e) {
            // Other sync errors are rethrown unchecked, so the event below isn't logged for them.
            // After an AuthException the event is still logged.
            throw new RuntimeException(e);
        }

        fragment.trackDeleteEvent(MassDeleteEventType.TAP_DELETE_BUTTON, deleteInfo);
    }
}
