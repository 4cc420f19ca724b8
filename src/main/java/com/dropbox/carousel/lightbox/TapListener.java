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
     * Drags and drag ends go straight to the pager, so a horizontal drag on an image pages.
     */
    @Override
    public void onDrag(View v, float distanceX, float distanceY) {
        controller.pager.fakeDragBy(distanceX);
    }

    @Override
    public void onDragEnd(View v) {
        controller.pager.endFakeDrag();
    }
};
