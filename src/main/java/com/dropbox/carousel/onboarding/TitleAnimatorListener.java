package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the keep hint once the keep title is in.
 */
class TitleAnimatorListener extends AnimatorListenerAdapter {
    final IntroTourFragment fragment;

    TitleAnimatorListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.showHintCircle();
    }
}
