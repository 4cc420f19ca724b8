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
        // Opens with ALBUM_LIGHTBOX as the analytics view location.
        activity.openLightbox(activity.selectionModel, ViewLocation.ALBUM_LIGHTBOX);
    }
}
