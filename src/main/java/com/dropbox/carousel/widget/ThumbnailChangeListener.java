package com.dropbox.carousel.widget;

import com.dropbox.sync.android.ThumbnailWindowListener;

/**
 * Listener which is notified when a thumbnail changes.
 *
 * Refreshes the view every time this is called.
 */
class ThumbnailChangeListener extends ThumbnailWindowListener {
    final PhotoView photoView;

    ThumbnailChangeListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    /**
     * The refresh is posted to the view's handler instead of running inline, so it runs on that
     * handler's thread.
     */
    @Override
    public void thumbnailChanged() {
        photoView.handler.post(new ThumbnailRefreshTask(this));
    }
}
