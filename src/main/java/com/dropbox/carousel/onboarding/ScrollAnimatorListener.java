package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the share hint once the sharing title is in.
 */
class ScrollAnimatorListener extends AnimatorListenerAdapter {
    final IntroTourFragment fragment;

    ScrollAnimatorListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.showHintCircle();
    }
}
