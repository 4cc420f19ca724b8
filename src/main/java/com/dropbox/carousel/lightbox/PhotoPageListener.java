/*
 * Handles the adapter's page-selected events. It reports the photo as viewed, notifies the page
 * and, while the lightbox is opening or open, narrows the controller's start and end sort models
 * to the shown photo.
 */
package com.dropbox.carousel.lightbox;

import app.util.Preconditions;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

/**
 * Connect {@link com.dropbox.carousel.lightbox.LightboxPage} events
 * to {@link com.dropbox.carousel.lightbox.LightboxController} logic and callbacks.
 */
class PhotoPageListener implements PageEventListener {

    final LightboxController controller;

    PhotoPageListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(final LightboxPage page, int position) {
        if (page != null) {
            DbxPhotoItem photo = page.getPhoto();
            // A non-null page must carry a photo, or the precondition fails.
            Preconditions.checkNotNull(photo, "We really should have a photo!");
            long id = photo.getId();

            controller.photoProvider.onPhotoViewed(photo);

            page.onSelected();

            // Only with a photo list, and only while the lightbox is opening or open, are both
            // sort models narrowed to a one-key viewport. A photo id without a sort key in
            // photoList fails the precondition.
            if (controller.photoList != null) {
                if (controller.animationStateMachine.getState() == TransitionState.OPENING
                        || controller.animationStateMachine.getState() == TransitionState.OPEN) {
                    final ItemSortKey sortKey = controller.photoList.sortKeyById(id);
                    Preconditions.checkNotNull(sortKey, "Sort key for view port cannot be null.");
                    controller.startSortKey.setViewport(sortKey, sortKey);
                    controller.endSortKey.setViewport(sortKey, sortKey);
                }
            }
        }
    }
}
