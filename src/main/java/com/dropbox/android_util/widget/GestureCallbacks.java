package com.dropbox.android_util.widget;

import android.view.View;

import app.util.ScrollCallback;

/**
 * Drags and flings of a ScalingScrollingContainer's child. The scroll listener may refuse a drag
 * when it starts; it hears the moves, the overscroll and the end.
 */
class GestureCallbacks implements ScrollCallback {
    final ScalingScrollingContainer container;

    GestureCallbacks(ScalingScrollingContainer container) {
        this.container = container;
    }

    private View child() {
        return container.getChildAt(0);
    }

    @Override
    public boolean canScroll() {
        if (child() == null || container.transformController == null) {
            return false;
        }
        container.scrollListenerEnabled = container.scrollListener == null
                || container.scrollListener.onTapConfirmed(child());
        container.scrollState = ScrollState.SCROLLING;
        return true;
    }

    @Override
    public void scroll(float distanceX, float distanceY) {
        container.transformController.edit().scrollBy(distanceX, distanceY).commit();
    }

    @Override
    public void fling(float startX, float startY, float velocityX, float velocityY) {
        container.scrollState = ScrollState.FLINGING;
        if (container.scrollListener != null && container.scrollListenerEnabled) {
            container.scrollListener.onFlingStart(child(), velocityX, velocityY);
        }
        // The fling's steps are distances, like a drag's: against the finger's velocity.
        container.flingController.fling(0, 0, (int) -velocityX, (int) -velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (!container.flingController.isFlinging()) {
            settle();
        }
    }

    @Override
    public void settle() {
        container.finishTransform(true);
        container.scrollState = ScrollState.NONE;
        if (container.scrollListener != null && container.scrollListenerEnabled) {
            container.scrollListener.onScrollFinished(child());
        }
    }

    @Override
    public void cancel() {
        settle();
    }
}
