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

    @Override
    public boolean onTapConfirmed(View v) {
        boolean accepted = false;
        LightboxImageView imageView = (LightboxImageView) v;
        // Taps on an image without a drawable are declined and not passed on.
        if (imageView.hasDrawable()) {
            controller.pager.beginFakeDrag();
            accepted = true;
        }
        return accepted;
    }

    /**
     * Overscroll and its end go straight to the pager, so dragging an image past its edge pages.
     */
    @Override
    public void onScroll(View v, float distanceX, float distanceY) {
    }

    @Override
    public void onOverscroll(View v, float distanceX, float distanceY) {
        if (controller.pager.isFakeDragging()) {
            controller.pager.fakeDragBy(distanceX);
        }
    }

    @Override
    public void onScrollFinished(View v) {
        if (controller.pager.isFakeDragging()) {
            controller.pager.endFakeDrag();
        }
    }
};
