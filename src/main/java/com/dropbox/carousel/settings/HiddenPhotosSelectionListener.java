/*
 * Routes grid item events from the adapter to the fragment. A plain selection goes to the optional
 * photoClickListener. A state change enters multi-select and toggles that photo, and a removal
 * toggles it only while selection mode is on.
 */
package com.dropbox.carousel.settings;

import android.view.HapticFeedbackConstants;

import app.util.Preconditions;

import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxPhotoItem;

class HiddenPhotosSelectionListener implements PhotoItemListener {

    final HiddenPhotosFragment fragment;

    HiddenPhotosSelectionListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onItemSelected(PhotoView v, DbxPhotoItem photo, boolean isLong) {
        if (fragment.photoClickListener != null) {
            fragment.photoClickListener.onPhotoClicked(v, photo);
        }
    }

    @Override
    public void onItemStateChanged(DbxPhotoItem photo, boolean isHidden) {
        // Entering multi-select first lets the first state change also start selection mode. A
        // null result from toggleSelection fails the precondition check.
        if (!fragment.hiddenPhotosModel.isInSelectionMode()) {
            fragment.hiddenPhotosModel.enterMultiSelect();
        }

        Preconditions.checkNotNull(
                fragment.hiddenPhotosModel.toggleSelection(photo.getId()),
                "Toggling selection should not fail in Hidden Photos.");
        fragment.listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    @Override
    public void onItemRemoved(DbxPhotoItem photo) {
        // Outside selection mode nothing is toggled, so the selection is left unchanged.
        if (fragment.hiddenPhotosModel.isInSelectionMode()) {
            Preconditions.checkNotNull(
                    fragment.hiddenPhotosModel.toggleSelection(photo.getId()),
                    "Toggling selection should not fail in Hidden Photos.");
        }
    }
}
