/*
 * Reverses a pending delete when the user taps undo. It then gives the restored ids back to the
 * lightbox and records the delete as aborted. It shares its action with the CommitDeleteRunnable
 * built for the same undo bar.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPendingAction;
import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import java.util.ArrayList;

final class UndoDeleteRunnable implements Runnable {
    final DbxPendingAction action;
    final LightboxController lightbox;
    final ArrayList photoIds;
    final LightboxMode eventContext;
    final DbxCollectionsManager manager;

    UndoDeleteRunnable(
            DbxPendingAction action,
            LightboxController lightbox,
            ArrayList photoIds,
            LightboxMode eventContext,
            DbxCollectionsManager manager) {
        this.action = action;
        this.lightbox = lightbox;
        this.photoIds = photoIds;
        this.eventContext = eventContext;
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // The undo is skipped when the action can no longer be undone. The aborted event is
            // still logged in that case.
            if (action.canUndo()) action.undo();
        }
        catch (AuthException e) {
            // An auth failure ends the run with no lightbox update and no event. Any other sync
            // error is rethrown as an unchecked exception.
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // Hand the restored photos back to the lightbox while it is showing
        if (lightbox.isOpen()) {
            lightbox.setPendingSelection(photoIds);
        }
        // The result is always ACTION_RESULT_ABORTED, whether or not an undo actually happened,
        // tagged with the captured lightbox mode.
        new PhotoActionEvent()
                .setAction(ActionType.ACTION_DELETE)
                .setResult(ActionResult.ACTION_RESULT_ABORTED)
                .setMode(eventContext)
                .submit(manager.getSyncContext());
    }
}
