/*
 * Turns gestures detected on a TouchImageView into actions: taps and long presses become clicks,
 * flings start a scrolling animation, and double taps animate a zoom.
 */
package com.dropbox.carousel.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Handle touch gestures like single tap, long press, fling, and double-tap. */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView imageView;

    GestureListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return imageView.performClick();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        imageView.performLongClick();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only one animation is held in zoomListener; cancelling the old one stops its scroller
        // and resets the state before the new fling sets FLING.
        if (imageView.zoomListener != null) {
            imageView.zoomListener.cancel();
        }

        imageView.zoomListener = new FlingAnimation(imageView, (int) velocityX, (int) velocityY);
        imageView.postCompat(imageView.zoomListener);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        boolean consumed = false;
        // Runs only when no drag, pinch or animation holds the state.
        if (imageView.state == TouchMode.NONE) {
            // Exactly at minimum zoom it goes to maximum, and any other level goes back to
            // minimum; with min 1, max 3 and current 2, the target is 1.
            float targetZoom = (imageView.currentZoom == imageView.minZoom) ? imageView.maxZoom : imageView.minZoom;
            ZoomAnimation zoomAnimation = new ZoomAnimation(imageView, targetZoom, event.getX(), event.getY(), false /* clampScale */);
            imageView.postCompat(zoomAnimation);
            consumed = true;
        }

        return consumed;
    }
}
