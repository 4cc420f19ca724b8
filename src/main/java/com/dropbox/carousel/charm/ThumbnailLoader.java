/*
 * Loads the latest item's bitmap off the main thread and posts it back for the charm view.
 */
package com.dropbox.carousel.charm;

import android.graphics.Bitmap;

import app.util.Preconditions;

class ThumbnailLoader extends Thread {
    final CharmController controller;

    ThumbnailLoader(CharmController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final Bitmap bitmap;
        // Holding the lock stops latestItem being replaced during the fetch; it must already be
        // set.
        synchronized (controller.lock) {
            Preconditions.checkNotNull(controller.latestItem);
            bitmap = controller.latestItem.getBitmap(controller.context);
        }
        if (bitmap != null) {
            controller.mainHandler.post(new ThumbnailPost(this, bitmap));
        }
    }
}
