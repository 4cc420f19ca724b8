/*
 * Lightbox toolbar action that toggles selection of the photo currently shown, entering
 * multi-select first if needed.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.sync.android.DbxPhotoItem;

class LightboxSelectionListener implements ToolbarTapListener {
    final AlbumActivity activity;

    LightboxSelectionListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        if (!activity.selectionModel.isInSelectionMode()) {
            activity.selectionModel.enterMultiSelect();
        }
        DbxPhotoItem pi = activity.lightboxPresenter.getCurrentPhoto();
        // Selection mode is entered even when there is no current photo; only the toggle is
        // skipped.
        if (pi != null) {
            activity.selectionModel.toggleSelection(pi.getId());
        }
    }
}
