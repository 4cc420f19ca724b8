package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the photos land in the room, the keep title slides in (TitleAnimatorListener then shows
 * the keep hint).
 */
class ShareAnimationListener extends AnimatorListenerAdapter {
    final IntroTourFragment fragment;

    ShareAnimationListener(IntroTourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.getActivity() == null) {
            return;
        }
        Animator next = fragment.buildNextTitleAnimator();
        next.addListener(fragment.animatorListener);
        next.start();
    }
}
