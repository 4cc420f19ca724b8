/*
 * Lightbox toolbar action that removes every selected photo from the album. Unlike
 * AlbumItemListener, it leaves selection mode unchanged afterwards.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

class LightboxRemoveSelectedListener implements ToolbarTapListener {
    final AlbumActivity activity;

    LightboxRemoveSelectedListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        AlbumItemActions.removeItemsFromAlbum(activity.albumLuid,
                activity.selectionModel,
                activity.collectionsManager,
                activity,
                activity.lightboxPresenter);
    }
}
