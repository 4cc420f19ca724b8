/*
 * Submits a multi-photo removal analytics event once the outcome is known, recording the undo
 * flag. AlbumItemActions uses it for removals made through multi-select.
 */
package com.dropbox.carousel.albums;

import dalnoria.db1150200.analytics.MultiselectRemoveEvent;

import com.dropbox.sync.android.DbxCollectionsManager;

final class AddToAlbumCallback implements ActionResultCallback {
    final MultiselectRemoveEvent action;
    final DbxCollectionsManager collectionsManager;

    AddToAlbumCallback(MultiselectRemoveEvent action, DbxCollectionsManager collectionsManager) {
        this.action = action;
        this.collectionsManager = collectionsManager;
    }

    @Override
    public void onActionResult(boolean undoPressed) {
        // The flag is passed straight through, unlike RemoveFromAlbumCallback, which maps it to a
        // result value.
        action.withUndoPressed(undoPressed)
         	.submit(collectionsManager.getAnalyticsLogger());
    }
}
