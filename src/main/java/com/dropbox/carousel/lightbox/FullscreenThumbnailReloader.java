/*
 * Runnable that acts only while its image view is the current image: it sets up the fullscreen
 * load event, then queues that photo's id ahead of the others in the fullscreen decoder.
 */
package com.dropbox.carousel.lightbox;

class FullscreenThumbnailReloader implements Runnable {
    final ThumbnailChangeListener thumbnailListener;
    FullscreenThumbnailReloader(ThumbnailChangeListener listener) {
        this.thumbnailListener = listener;
    }
    @Override public void run() {
        if (thumbnailListener.v.mIsCurrentImage) {
            thumbnailListener.v.setupFullscreenLoadEvent();
            thumbnailListener.v.mFullscreenThumbnailDecoder.enqueueFirst(thumbnailListener.v.mPhoto.getId());
        }
    } 
}
