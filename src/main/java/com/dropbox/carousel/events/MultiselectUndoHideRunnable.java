/*
 * Reverses a multiselect hide. It restores the hidden photos in the events model, submits the
 * shared hide event with undo pressed, and, if the lightbox is open, gives it the restored IDs as
 * its pending selection.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.MultiselectHideEvent;

import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

final class MultiselectUndoHideRunnable implements Runnable {

    final DbxCollectionsManager manager;
    final ArrayList<String> photos;
    final MultiselectHideEvent undoLogger;
    final LightboxController lightboxModel;

    MultiselectUndoHideRunnable(DbxCollectionsManager manager, ArrayList<String> photos, MultiselectHideEvent undoLogger, LightboxController lightboxModel) {
        this.manager = manager;
        this.photos = photos;
        this.undoLogger = undoLogger;
        this.lightboxModel = lightboxModel;
    }

    @Override
    public void run() {
        try {
            // false undoes the true that EventsUndoHelper passed for the same ID list. An
            // AuthException skips the restore but still logs below.
            manager.getPhotoManager().setPhotosRemovedSynchronouslyFromEventsModel(photos, false);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        undoLogger.withUndoPressed(true).submit(manager.getSyncContext());

        // The IDs are handed over only while the lightbox is open; otherwise nothing further
        // happens.
        if (lightboxModel.isOpen()) {
            lightboxModel.setPendingSelection(photos);
        }
    }
}
