/*
 * Restarts the scroll hint's animation 300 ms after each end while the tour is still scrolling the
 * grid. Once the animation has been cancelled, it is never restarted.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Repeats the scroll hint's slide until the user scrolls (which cancels it).
 */
class ScrollStartListener extends AnimatorListenerAdapter {
    final IntroTourFragment fragment;
    private boolean cancelled;

    ScrollStartListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator calls onAnimationCancel before onAnimationEnd, so this flag stops the end
        // callback that follows from restarting; it is never reset.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && fragment.tourState == TourState.SCROLLING_GRID) {
            animation.setStartDelay(300);
            animation.start();
        }
    }
}
