package com.dropbox.carousel.lightbox;

import android.view.View;

import com.dropbox.android_util.widget.OnViewScrollListener;

/**
 * Scroll listener used by the LightboxImageView in this context. It
 * forwards drags to the pager to provide horizontal paging.
 */
class TapListener implements OnViewScrollListener {

    final LightboxController controller;

    TapListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onFlingStart(View v, float distanceX, float distanceY) {
        // Unused
    }

    /**
     * A tap is declined, so it goes on to the page, whose click toggles the chrome.
     */
    @Override
    public boolean onTapConfirmed(View v) {
        return false;
    }

    /**
     * Drags past the image's edges and their end go straight to the pager, so such a drag pages.
     */
    @Override
    public void onDrag(View v, float distanceX, float distanceY) {
        LightboxImageView imageView = (LightboxImageView) v;
        // An image without a drawable does not page.
        if (imageView.hasDrawable() && (controller.pager.isFakeDragging() || controller.pager.beginFakeDrag())) {
            controller.pager.fakeDragBy(distanceX);
        }
    }

    @Override
    public void onDragEnd(View v) {
        if (controller.pager.isFakeDragging()) {
            controller.pager.endFakeDrag();
        }
    }
};
