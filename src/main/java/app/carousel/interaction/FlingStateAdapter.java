/*
 * No-op implementation of every FlingStateListener callback, so an abstract subclass overrides
 * only the events it needs.
 */
package app.carousel.interaction;

import android.view.View;

/**
 * Empty implementation of {@link FlingStateListener}.
 */
public abstract class FlingStateAdapter implements FlingStateListener {
    @Override
    public void onAttached(FlingAnimator animation, View view) {
    }

    @Override
    public void onStarted(FlingAnimator animation, View view) {
    }

    /**
     * oldRakeX and oldRakeY are the home position before setHome changed it.
     */
    @Override
    public void onPositionChanged(FlingAnimator animation, View view, float oldRakeX, float oldRakeY) {
    }

    /**
     * oldX and oldY are the offsets before moveTo changed them.
     */
    @Override
    public void onOverscroll(FlingAnimator animation, View view, float oldX, float oldY) {
    }

    @Override
    public void onEdgeReached(FlingAnimator animation, View view) {
    }

    @Override
    public void onFlingSettled(FlingAnimator animation, View view) {
    }

    @Override
    public void onFlingBegin(FlingAnimator animation, View view) {
    }

    @Override
    public void onReleased(FlingAnimator animation, View view) {
    }
}
