package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The tour is over once the kept photos are in place: the finish button shows.
 */
class KeepAnimationListener extends AnimatorListenerAdapter {
    final IntroTourFragment fragment;

    KeepAnimationListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.finishButton.setAlpha(0f);
        fragment.finishButton.setVisibility(View.VISIBLE);
        fragment.finishButton.animate().alpha(1f);
    }
}
