package com.dropbox.android_util.widget;

import dalnoria.db1150200.util.ScaleGestureListener;

/**
 * Pinches of a ScalingScrollingContainer's child: scales about the fingers' focus while the scale
 * listener accepts, and settles back into range when the pinch ends.
 */
class ScaleCallbacks implements ScaleGestureListener {
    final ScalingScrollingContainer container;

    ScaleCallbacks(ScalingScrollingContainer container) {
        this.container = container;
    }

    @Override
    public boolean onScaleBegin(float focusX, float focusY) {
        if (container.getChildAt(0) == null || container.transformController == null) {
            return false;
        }
        if (container.scaleListener != null && !container.scaleListener.onPinchStart(container.getChildAt(0))) {
            return false;
        }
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
        if (container.scaleState == ScaleState.SCALING) {
            container.finishTransform(true);
            container.scaleState = ScaleState.NONE;
            if (container.scaleListener != null) {
                container.scaleListener.onPinchEnd(container.getChildAt(0));
            }
        }
    }
}
