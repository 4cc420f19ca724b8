/*
 * Selection policy that caps an album selection at MAX_ALBUM_SIZE items. It checks single and
 * batch additions against the current selected count.
 */
package com.dropbox.carousel.albums;

import java.util.Collection;

import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionPolicy;

class AlbumSizeLimitChecker implements SelectionPolicy {

    static final long MAX_ALBUM_SIZE = 500;
    final AlbumActivity albumActivity;

    AlbumSizeLimitChecker(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public boolean canSelectId(SelectionModel model, long id) {
        // Each refusal also shows the too-large dialog.
        if (model.selectedCount() + 1 > MAX_ALBUM_SIZE) {
            albumActivity.showSelectionTooLargeDialog();
            return false;
        }
        return true;
    }

    @Override
    public boolean canSelectIds(SelectionModel model, Collection ids) {
        // Batch check: for example, 498 selected plus 3 ids is 501, so the whole batch is refused.
        if (model.selectedCount() + ids.size() > MAX_ALBUM_SIZE) {
            albumActivity.showSelectionTooLargeDialog();
            return false;
        }
        return true;
    }
}
