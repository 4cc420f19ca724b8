/*
 * Deletes one photo from the events model right away and lets the user take it back. If the
 * returned pending action can still be committed or undone, an undo bar is shown with two
 * runnables that share that same action: UndoDeleteRunnable reverses the delete and
 * CommitDeleteRunnable finalizes it. Otherwise the delete is logged as a success at once.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.widget.UndoBar;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPendingAction;
import com.dropbox.sync.android.DbxPhotoItem;
import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.CoreDeleteEvent;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import java.util.ArrayList;

final class EventPhotoDeleter {

    public static void deleteWithUndo(
            final CarouselBaseActivity activity,
            final DbxPhotoItem photo,
            DbxCollectionsManager collectionsManager,
            final LightboxController lightbox,
            final LightboxMode eventContext) {
        // This is a single-element list holding the photo's id. The same list object goes to the
        // undo runnable, which later passes it to the lightbox.
        final ArrayList photoIds = new ArrayList<Long>();
        photoIds.add(photo.getId());
        try {
            final DbxPendingAction action = collectionsManager.getEventsModel().deletePhotosSynchronouslyFromEventsModel(photoIds);
            // The undo bar appears only if some step remains. In that case, whichever runnable the
            // bar runs logs the final result, so nothing is logged here.
            if (action.needsCommit() || action.canUndo()) {
                UndoBar.show(
                        activity.getContentRoot(),
                        activity.getResources().getQuantityString(R.plurals.undo_delete_msg, 1, 1),
                        activity.getString(R.string.undo),
                        new UndoDeleteRunnable(action, lightbox, photoIds, eventContext, collectionsManager),
                        new CommitDeleteRunnable(action, eventContext, collectionsManager));
            } else {
                // Nothing to commit or undo, so log the delete as done.
                new PhotoActionEvent()
                        .setAction(ActionType.ACTION_DELETE)
                        .setResult(ActionResult.ACTION_RESULT_SUCCESS)
                        .setMode(eventContext)
                        .submit(collectionsManager.getSyncContext());
            }
            // Submitted on both branches with a count of 1, because exactly one photo is deleted.
            // An auth failure skips this event and shows no undo bar.
            new CoreDeleteEvent()
                    .setNumPhotos(1)
                    .submit(collectionsManager.getSyncContext());
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
