package app.carousel.interaction;

import android.view.View;

/**
 * Event callback for {@link FlingAnimator}.
 */
public interface FlingStateListener {
    /**
     * onAttached comes from attach2(), onStarted from start(), and onReleased from detach2()
     * before view is cleared.
     */
    void onAttached(FlingAnimator animation, View view);
    void onStarted(FlingAnimator animation, View view);
    void onReleased(FlingAnimator animation, View view);

    /** Indicates when the animation home point is changed. */
    void onPositionChanged(FlingAnimator animation, View view, float oldRakeX, float oldRakeY);

    /** Indicates when the animation current position is changed. */
    void onOverscroll(FlingAnimator animation, View view, float oldTension, float oldSlack);

    /** Called when one spring comes to rest while the other spring is not at rest. */
    void onEdgeReached(FlingAnimator animation, View view);

    /** Called after each step of the spring system. */
    void onFlingSettled(FlingAnimator animation, View view);
    /**
     * Fired when a spring activates while the other spring is not at rest.
     */
    void onFlingBegin(FlingAnimator animation, View view);
}
