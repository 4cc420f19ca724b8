/*
 * Handles pinches on a LightboxImageView. A pinch starts only on a view with a drawable, and
 * starting one opens a tracked interaction and hides the chrome. The end of the pinch closes the
 * interaction and logs a zoom event for the direction.
 */
package com.dropbox.carousel.lightbox;

import android.view.View;

import com.dropbox.android_util.widget.OnViewScaleListener;
import dalnoria.db1150200.analytics.ZoomEvent;
import dalnoria.db1150200.analytics.ZoomType;

/**
 * Scale listener for the LightboxImageView: tracks pinch interactions,
 * hides the chrome and logs the zoom direction.
 */
class PinchListener implements OnViewScaleListener {

    final LightboxController controller;

    PinchListener(final LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onPinchStart(View v) {
        boolean accepted = false;

        // The cast assumes every scaled view is a LightboxImageView.
        LightboxImageView imageView = (LightboxImageView) v;
        // A view without a drawable declines the pinch and returns false.
        if (imageView.hasDrawable()) {
            controller.interactionTracker.startInteraction("PINCH_INTERACTION_TAG");
            controller.chrome.hide();
            accepted = true;
        }

        return accepted;
    }

    @Override
    public void onPinchProgress(View view) {
    }

    @Override
    public void onPinchEnd(View view) {
        // The direction comes from the view's final scaleX: above 1 logs IN, and 1 or below logs
        // OUT, so 2.0 is IN while 0.8 and 1.0 are OUT.
        controller.interactionTracker.endInteraction("PINCH_INTERACTION_TAG");

        // Zoom event sent on completion.
        new ZoomEvent().setMode(controller.accountSession)
                .setType(view.getScaleX() > 1 ? ZoomType.ZOOM_TYPE_IN : ZoomType.ZOOM_TYPE_OUT)
                .submit(controller.activity.getSyncContext());
    }
};
