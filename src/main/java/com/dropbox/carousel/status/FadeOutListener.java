package com.dropbox.carousel.status;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stops the sync spinner once the status bar has faded out.
 */
class FadeOutListener extends AnimatorListenerAdapter {
    final GlobalStatusBar bar;

    FadeOutListener(GlobalStatusBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bar.stopSpinner();
    }
}
