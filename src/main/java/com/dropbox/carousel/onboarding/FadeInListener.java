/*
 * When the tour's fade-in ends, starts the tour, but only while the fragment is still attached to
 * an activity.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The tour starts once it has faded in.
 */
class FadeInListener extends AnimatorListenerAdapter {
    final IntroTourFragment fragment;

    FadeInListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.getActivity() != null) {
            fragment.startTour();
        }
    }
}
