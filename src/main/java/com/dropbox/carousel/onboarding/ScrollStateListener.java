package com.dropbox.carousel.onboarding;

import android.animation.Animator;

import app.carousel.interaction.FlingListener;

/**
 * When the grid has been scrolled to its end, the tour moves on to sharing: the next title slides
 * in and then the share hint shows.
 */
class ScrollStateListener implements FlingListener {
    final IntroTourFragment fragment;

    ScrollStateListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFlingStart() {
    }

    @Override
    public void onFlingEnd() {
        if (fragment.tourState != TourState.SCROLLING_GRID) {
            return;
        }
        fragment.tourState = TourState.SHARE;
        fragment.scrollingPics.setEnabled(false);
        Animator next = fragment.buildNextTitleAnimator();
        next.addListener(fragment.scrollAnimatorListener);
        next.start();
    }
}
