/*
 * Starts the photo open animation from the provider's view to the given photo view;
 * PhotoTransitionState.onShow posts it to run on the lightbox's next pre-draw.
 */
package com.dropbox.carousel.lightbox;

import com.dropbox.carousel.widget.PhotoView;

class DeferredOpenTask implements Runnable {
    final PhotoTransitionState transition;
    final PhotoView photoView;

    DeferredOpenTask(PhotoTransitionState transition, PhotoView photoView) {
        this.transition = transition;
        this.photoView = photoView;
    }

    @Override
    public void run() {
        transition.startOpenAnimation(transition.photoSource.getView(), photoView);
    }
}
