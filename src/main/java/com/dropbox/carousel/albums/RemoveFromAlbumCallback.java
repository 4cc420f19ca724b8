/*
 * Completes the single-photo removal analytics event: it sets the result from the undo flag and
 * submits the event to the collections manager's analytics logger.
 */
package com.dropbox.carousel.albums;

import dalnoria.db1150200.analytics.ActionResult;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import com.dropbox.sync.android.DbxCollectionsManager;

final class RemoveFromAlbumCallback implements ActionResultCallback {
    final PhotoActionEvent actionBuilder;
    final DbxCollectionsManager collectionsManager;

    RemoveFromAlbumCallback(PhotoActionEvent actionBuilder, DbxCollectionsManager collectionsManager) {
        this.actionBuilder = actionBuilder;
        this.collectionsManager = collectionsManager;
    }

    @Override
    public void onActionResult(boolean undoPressed) {
        // true maps to ACTION_RESULT_ABORTED and false to ACTION_RESULT_SUCCESS.
        ActionResult result = undoPressed ? ActionResult.ACTION_RESULT_ABORTED : ActionResult.ACTION_RESULT_SUCCESS;
        actionBuilder.setResult(result).submit(collectionsManager.getAnalyticsLogger());
    }
}
