/*
 * Receives decoded thumbnails for a PhotoView and applies only the result of its current request.
 * A matching result is drawn centered into the view's cached entry bitmap, the entry is keyed to
 * the photo's id, and the pending load is cancelled. Results carrying any other request id are
 * dropped.
 */
package com.dropbox.carousel.widget;

import android.graphics.Bitmap;

import app.carousel.interaction.DecodeRequest;
import app.carousel.interaction.ThumbnailBitmaps;
import app.carousel.interaction.ThumbnailListener;
import app.util.Preconditions;

import com.dropbox.sync.android.DbxThumbQuality;

/**
 * Trivial class that redirects asynchronous thumbnail results to {@link #photoView}.
 */
class ThumbnailLoadCallback implements ThumbnailListener {
    final PhotoView photoView;

    ThumbnailLoadCallback(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onThumbnailReady(DecodeRequest decodeRequest, DbxThumbQuality quality,
                                 Bitmap thumbnail, int containerWidth, int containerHeight) {
        // Only a result whose request id equals the view's pendingRequest is applied; results from
        // any other request are ignored.
        if (decodeRequest.id == photoView.pendingRequest) {
            Preconditions.checkNotNull(thumbnail);
            // This callback accepts only GRID_NORMAL quality and requires a non-null bitmap.
            Preconditions.checkTrue(quality == DbxThumbQuality.GRID_NORMAL);
            ThumbnailBitmaps.drawCentered(thumbnail, photoView.thumbnailView, photoView.thumbnailEntry.canvas,
                photoView.thumbnailEntry.bitmap, thumbnail.getWidth(), thumbnail.getHeight(),
                containerWidth, containerHeight);
            // The key is set after drawing, so it names the photo whose thumbnail the entry bitmap
            // now holds.
            photoView.thumbnailEntry.key = photoView.photo.getId();

            photoView.cancelPendingLoad();
        }
    }
}
