package com.dropbox.android_util.widget;

import android.view.MotionEvent;

import app.util.TouchCallback;

/**
 * Presses and taps on a ScalingScrollingContainer: a single tap is a click on its child.
 */
class OverscrollCallbacks implements TouchCallback {
    final ScalingScrollingContainer container;

    OverscrollCallbacks(ScalingScrollingContainer container) {
        this.container = container;
    }

    @Override
    public void onPress(MotionEvent event) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRelease(MotionEvent event) {
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        if (container.childClickListener != null && container.getChildAt(0) != null) {
            container.childClickListener.onClick(container.getChildAt(0));
        }
    }
}
