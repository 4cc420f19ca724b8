/*
 * Carries out the final commit of a delete that is still pending, and then records a successful
 * delete analytics event. It keeps the action, the lightbox mode and the manager that are needed
 * for that later step.
 */
package com.dropbox.carousel.events;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPendingAction;
import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;

final class CommitDeleteRunnable implements Runnable {
    final DbxPendingAction action;
    final LightboxMode eventContext;
    final DbxCollectionsManager manager;

    CommitDeleteRunnable(DbxPendingAction action, LightboxMode eventContext, DbxCollectionsManager manager) {
        this.action = action;
        this.eventContext = eventContext;
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // The commit happens only when the action says one is still needed. The success event
            // is logged in either case.
            if (action.needsCommit()) action.commit();
        } catch (AuthException e) {
            // An auth failure ends the run quietly, and no analytics event is sent. Any other sync
            // error is rethrown as an unchecked exception.
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        new PhotoActionEvent()
                .setAction(ActionType.ACTION_DELETE)
                .setResult(ActionResult.ACTION_RESULT_SUCCESS)
                .setMode(eventContext)
                .submit(manager.getSyncContext());
    }
}
