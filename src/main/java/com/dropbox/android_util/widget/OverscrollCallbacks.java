/*
 * Handles taps and touch ends on a ScalingScrollingContainer. A tap goes first to the scroll
 * listener and, if that declines, to the child click listener. A release or cancel animates
 * leftover overscroll back only when no drag, fling or pinch owns the transform, because those
 * paths settle it themselves.
 */
package com.dropbox.android_util.widget;

import android.view.MotionEvent;
import android.view.View;

import app.util.TouchCallback;

/**
 * Taps on a ScalingScrollingContainer, and releases that leave the child overscrolled without a
 * drag or pinch in progress (those settle it back).
 */
class OverscrollCallbacks implements TouchCallback {
    private final ScalingScrollingContainer container;

    OverscrollCallbacks(ScalingScrollingContainer container) {
        this.container = container;
    }

    @Override
    public void onPress(MotionEvent event) {
    }

    @Override
    public void onCancel() {
        settleOverscroll();
    }

    @Override
    public void onRelease(MotionEvent event) {
        settleOverscroll();
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        View child = container.getChildAt(0);
        if (child == null) {
            return;
        }
        // This short-circuits, so with no scroll listener the tap counts as unhandled and reaches
        // the click listener.
        boolean handled = container.scrollListener != null && container.scrollListener.onTapConfirmed(child);
        if (!handled && container.childClickListener != null) {
            container.childClickListener.onClick(child);
        }
    }

    private void settleOverscroll() {
        // Returns early while scrolling, flinging or pinching, or before a controller exists,
        // because those paths clamp when they end.
        if (container.transformController == null || container.scrollState != ScrollState.NONE
                || container.scaleState != ScaleState.NONE) {
            return;
        }
        TransformState state = container.transformController.getState();
        if (state.getOverscrollX() != 0 || state.getOverscrollY() != 0) {
            container.transformController.edit().clamp();
            container.transformController.animate(null);
        }
    }
}
