package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the view once it has jumped to its start position, so it is seen only moving in from
 * there.
 */
class ViewAnimationListener extends AnimatorListenerAdapter {
    final View view;

    ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
