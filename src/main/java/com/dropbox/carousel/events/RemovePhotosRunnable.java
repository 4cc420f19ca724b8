/*
 * Runs for a lightbox hide action with its list of photos. It passes the photos to
 * setPhotosRemovedSynchronouslyFromEventsModel with false, makes them the lightbox's pending
 * selection, and submits the hide's PhotoActionEvent as aborted. ActionSuccessRunnable submits the
 * same kind of event with a success result instead.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

class RemovePhotosRunnable implements Runnable {
    RemovePhotosRunnable(LightboxHideAction owner, ArrayList photos, PhotoActionEvent callback) {
        this.owner = owner;
        this.photos = photos;
        this.callback = callback;
    }

    public void run() {
        try {
            this.owner.fragment.mCollectionsManager2.getCollections().setPhotosRemovedSynchronouslyFromEventsModel(photos, false);
        } catch (AuthException e) {
            // Signed out; the lightbox and analytics are still updated below.
        } catch (DbxException e) {
            // Other sync errors stop the run before the lightbox or the event are touched.
            throw new RuntimeException(e);
        }

        this.owner.fragment.mLightbox.setPendingSelection(photos);
        this.callback.setResult(ActionResult.ACTION_RESULT_ABORTED);
        this.callback.submit(this.owner.fragment.getSyncContext());
    }

    final LightboxHideAction owner;
    final ArrayList photos;
    final PhotoActionEvent callback;
}
