package com.dropbox.carousel.lightbox;

import com.dropbox.sync.android.ThumbnailWindowListener;

class ThumbnailChangeListener extends ThumbnailWindowListener {
    final LightboxImageView v;
    ThumbnailChangeListener(LightboxImageView v) {    
        this.v = v;
    }
    
    /**
     * Called when we find out that the image content may have changed.
     * Redecode the fullscreen thumbnail.
     */
    @Override
    public void thumbnailChanged() {
        // The reload runs later on the view's handler, not inside this callback.
        v.mHandler.post(new FullscreenThumbnailReloader(this));
    }
}
