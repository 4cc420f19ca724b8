package com.dropbox.carousel.charm;

import android.graphics.Bitmap;

/**
 * Main-thread step that hands a loaded bitmap to the current charm view; the loader is kept only
 * to reach the controller.
 */
class ThumbnailPost implements Runnable {
    final ThumbnailLoader loader;
    final Bitmap bitmap;

    ThumbnailPost(ThumbnailLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // charmView may have been removed in the meantime
        if (loader.controller.charmView != null) {
            loader.controller.charmView.setMostRecentThumbBitmap(bitmap);
        }
    }
}
