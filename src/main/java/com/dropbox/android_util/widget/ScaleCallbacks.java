/*
 * Drives pinch zoom of a ScalingScrollingContainer's child. A pinch starts only when there is a
 * child and a controller and the scale listener, if any, accepts it. It then marks the container
 * SCALING, which makes canScroll refuse drags. Each step commits a scale about the focus, and the
 * end clamps to a scale of at least 1 and animates there.
 */
package com.dropbox.android_util.widget;

import android.view.View;

import dalnoria.db1150200.util.ScaleGestureListener;

/**
 * Pinches on a ScalingScrollingContainer: scale the child about the fingers' focus, then settle
 * back to at least the unscaled size with the content over the view.
 */
class ScaleCallbacks implements ScaleGestureListener {
    private final ScalingScrollingContainer container;

    ScaleCallbacks(ScalingScrollingContainer container) {
        this.container = container;
    }

    @Override
    public boolean onScaleBegin(float focusX, float focusY) {
        View child = container.getChildAt(0);
        if (child == null || container.transformController == null) {
            return false;
        }
        if (container.scaleListener != null && !container.scaleListener.onPinchStart(child)) {
            return false;
        }
        // Stops a running settle animation so it does not fight the pinch's direct commits.
        container.transformController.cancelAnimation();
        container.scaleState = ScaleState.SCALING;
        return true;
    }

    @Override
    public void onScale(float factor, float focusX, float focusY) {
        if (container.scaleState == ScaleState.SCALING) {
            container.transformController.edit().scaleBy(factor, focusX, focusY).commit();
        }
    }

    @Override
    public void onScaleEnd() {
        // Ignores the end of a pinch that was refused at its start.
        if (container.scaleState != ScaleState.SCALING) {
            return;
        }
        container.scaleState = ScaleState.NONE;
        container.transformController.edit().clamp();
        container.transformController.animate(null);
        if (container.scaleListener != null && container.getChildAt(0) != null) {
            container.scaleListener.onPinchEnd(container.getChildAt(0));
        }
    }
}
