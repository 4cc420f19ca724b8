/*
 * Lightbox toolbar action that shares the single photo currently shown, passing an
 * AlbumItemsSubscription for the album to SharePhotosLauncher.
 */
package com.dropbox.carousel.albums;

import dalnoria.db1150200.analytics.ActionType;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.PhotoActionEvent;

import com.dropbox.carousel.lightbox.ToolbarTapListener;
import com.dropbox.carousel.sharing.AlbumItemsSubscription;
import com.dropbox.carousel.sharing.SharePhotosLauncher;
import com.dropbox.sync.android.DbxPhotoItem;

import app.util.Preconditions;

import java.util.Collections;

class LightboxShareListener implements ToolbarTapListener {
    final AlbumActivity activity;

    LightboxShareListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        DbxPhotoItem[] dbPhotos = new DbxPhotoItem[1];
        // A current photo is required; a null one fails the precondition.
        dbPhotos[0] = (DbxPhotoItem)Preconditions.checkNotNull(activity.lightboxPresenter.getCurrentPhoto());
        PhotoActionEvent baseEventLogger = new PhotoActionEvent()
                .setAction(ActionType.ACTION_SHARE)
                .setMode(LightboxMode.LIGHTBOX_MODE_ALBUMS);
        // The list holds only this one photo, so the share never covers the wider selection.
        SharePhotosLauncher.share(activity, Collections.singletonList(dbPhotos[0]), false, 0,
                new AlbumItemsSubscription(activity.albumLuid));
    }
}
