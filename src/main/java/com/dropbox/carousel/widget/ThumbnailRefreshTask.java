/*
 * Runs on the PhotoView's handler after a thumbnail change, cancelling any pending load before
 * starting a new one with loadThumbnail(false).
 */
package com.dropbox.carousel.widget;

// Task that refreshes the thumbnail view.
class ThumbnailRefreshTask implements Runnable {
    final ThumbnailChangeListener listener;

    ThumbnailRefreshTask(ThumbnailChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.photoView.cancelPendingLoad();
        listener.photoView.loadThumbnail(false);
    }
}
