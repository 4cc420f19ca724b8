/*
 * Routes album grid taps to the activity. A tap hands the photo id to canHandleLuid, while the
 * select and deselect callbacks toggle the id in the selection model.
 */
package com.dropbox.carousel.albums;

import android.view.HapticFeedbackConstants;

import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class AlbumPhotoClickListener implements AlbumPhotoGridListener {
    final AlbumActivity activity;

    AlbumPhotoClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTapped(PhotoView photoView, DbxPhotoItem photoItem) {
        activity.canHandleLuid(photoItem.getId());
    }

    @Override
    public void onPhotoSelected(DbxPhotoItem photoItem) {
        activity.selectionModel.toggleSelection(photoItem.getId());
    }

    @Override
    public void onPhotoDeselected(DbxPhotoItem photoItem) {
        // This callback enters multi-select if needed and gives haptic feedback, while
        // onPhotoSelected only toggles.
        if (!activity.selectionModel.isInSelectionMode()) {
            activity.selectionModel.enterMultiSelect();
        }

        activity.selectionModel.toggleSelection(photoItem.getId());
        activity.contentView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
