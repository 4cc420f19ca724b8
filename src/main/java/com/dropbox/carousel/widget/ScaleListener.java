/*
 * Drives pinch zooming of a TouchImageView. It marks the ZOOM state while the pinch lasts and
 * applies each incremental scale around the fingers' focus. If the pinch ends outside the zoom
 * limits, it animates back to the nearest limit.
 */
package com.dropbox.carousel.widget;

import android.view.ScaleGestureDetector;

/** Scale listener that detects zooms from pinch gestures. */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView imageView;

    ScaleListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The ZOOM state keeps the touch listener from treating the pinch as a drag.
        imageView.setState(TouchMode.ZOOM);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, not to the start of the pinch.
        imageView.zoomTo(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        imageView.setState(TouchMode.NONE);
        boolean animateToZoomBound = false;
        float targetZoom = imageView.currentZoom;

        // For example, max 3 and current 3.4 gives a target of 3; a zoom within the limits starts
        // no animation.
        if (imageView.currentZoom > imageView.maxZoom) {
            targetZoom = imageView.maxZoom;
            animateToZoomBound = true;

        } else if (imageView.currentZoom < imageView.minZoom) {
            targetZoom = imageView.minZoom;
            animateToZoomBound = true;
        }

        if (animateToZoomBound) {
            // The correcting animation centers on the middle of the view rather than on the pinch
            // focus.
            ZoomAnimation zoomAnimation = new ZoomAnimation(imageView, targetZoom, imageView.viewWidth / 2, imageView.viewHeight / 2, true /* clampScale */);
            imageView.postCompat(zoomAnimation);
        }
    }
}
