/*
 * Lightbox toolbar action that removes the photo currently shown from the album, with the same
 * undo bar as other single-photo removals.
 */
package com.dropbox.carousel.albums;

import app.util.Preconditions;

import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.sync.android.DbxPhotoItem;

class LightboxRemoveCurrentListener implements ToolbarTapListener {
    final AlbumActivity activity;

    LightboxRemoveCurrentListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        // A current photo is required; a null one fails the precondition.
        DbxPhotoItem pi = (DbxPhotoItem)Preconditions.checkNotNull(activity.lightboxPresenter.getCurrentPhoto());
        AlbumItemActions.removeItemFromAlbum(activity.albumLuid, pi.getId(), activity.collectionsManager,
                activity, activity.lightboxPresenter);
    }
}
