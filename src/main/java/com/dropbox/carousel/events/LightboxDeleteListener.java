/*
 * On a toolbar tap, puts the fragment's selection model into multi-select if needed and selects
 * the photo currently shown. With no current photo, only the mode changes.
 */
package com.dropbox.carousel.events;

import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.sync.android.DbxPhotoItem;

class LightboxDeleteListener implements ToolbarTapListener {

    final EventsFragment fragment;

    LightboxDeleteListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap() {
        if (!fragment.mSelectionModel.isInSelectionMode()) {
            fragment.mSelectionModel.enterMultiSelect();
        }
        DbxPhotoItem toBeDeleted = fragment.mLightbox.getCurrentPhoto();
        if (toBeDeleted != null) {
            fragment.mSelectionModel.selectIds(java.util.Collections.singletonList(toBeDeleted.getId()));
        }
    }
}
