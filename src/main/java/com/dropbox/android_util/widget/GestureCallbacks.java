package com.dropbox.android_util.widget;

import android.view.View;

import app.util.ScrollCallback;

/**
 * Drags and flings on a ScalingScrollingContainer: a drag moves the child (past its edges it
 * overscrolls), a fling keeps moving it up to its edges, and the end of a drag settles the
 * overscroll back.
 */
class GestureCallbacks implements ScrollCallback {
    private final ScalingScrollingContainer container;

    GestureCallbacks(ScalingScrollingContainer container) {
        this.container = container;
    }

    @Override
    public boolean canScroll() {
        return container.getChildAt(0) != null && container.transformController != null
                && container.scaleState == ScaleState.NONE;
    }

    @Override
    public void scroll(float distanceX, float distanceY) {
        container.scrollState = ScrollState.SCROLLING;
        container.scrollListenerEnabled = true;
        // The detector's distances run against the finger; the content follows the finger.
        container.transformController.edit().scrollBy(-distanceX, -distanceY).commit();
    }

    @Override
    public void fling(float startX, float startY, float velocityX, float velocityY) {
        View child = container.getChildAt(0);
        TransformState state = container.transformController.getState();
        if (state.getOverscrollX() != 0 || state.getOverscrollY() != 0) {
            settle();
            return;
        }
        if (container.scrollListener != null) {
            container.scrollListener.onFlingStart(child, velocityX, velocityY);
        }
        container.scrollState = ScrollState.FLINGING;
        float[] h = container.transformController.horizontalRange(state);
        float[] v = container.transformController.verticalRange(state);
        container.flingController.fling(0, 0, (int) velocityX, (int) velocityY,
                (int) (h[0] - state.getTranslationX()), (int) (h[1] - state.getTranslationX()),
                (int) (v[0] - state.getTranslationY()), (int) (v[1] - state.getTranslationY()));
    }

    @Override
    public void settle() {
        container.scrollState = ScrollState.NONE;
        container.transformController.edit().clamp();
        container.transformController.animate(null);
        if (container.scrollListener != null && container.scrollListenerEnabled) {
            container.scrollListener.onDragEnd(container.getChildAt(0));
        }
    }

    @Override
    public void cancel() {
        settle();
    }
}
