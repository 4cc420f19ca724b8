/*
 * Lightbox toolbar action that shares the activity's current selection through shareAlbum. The
 * grid's share path makes the same call with the ALBUM location.
 */
package com.dropbox.carousel.albums;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.lightbox.ToolbarTapListener;

class LightboxAlbumActionListener implements ToolbarTapListener {
    final AlbumActivity activity;

    LightboxAlbumActionListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        // Shares the selection with ALBUM_LIGHTBOX as the analytics commit location.
        activity.shareAlbum(activity.selectionModel, ViewLocation.ALBUM_LIGHTBOX);
    }
}
