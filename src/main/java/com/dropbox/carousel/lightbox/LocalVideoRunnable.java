/*
 * Opens a locally available video: the loaded item's path becomes the view's URI and seeking uses
 * CONTINUOUS updates with no extra before openVideo runs.
 */
package com.dropbox.carousel.lightbox;

import android.net.Uri;

import dalnoria.db1150200.cameraroll.ThumbnailItem;

class LocalVideoRunnable implements Runnable {
    final VideoUrlListener owner;
    final ThumbnailItem result;

    LocalVideoRunnable(VideoUrlListener videoUrlListener, ThumbnailItem thumbnailItem) {
        owner = videoUrlListener;
        result = thumbnailItem;
    }

    @Override
    public void run() {
        owner.view.mUri = Uri.parse(result.getPath());
        owner.view.mMediaController.setSeekType(UpdateFrequency.CONTINUOUS, null);
        owner.view.openVideo();
    }
}
