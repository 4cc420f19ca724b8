package com.dropbox.carousel.lightbox;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Starts the 250 ms open slide and stores the animator on the state. openEndListener runs when it
 * ends.
 */
class ChromeSlideRunnable implements Runnable {
    final LightboxTransitionState owner;

    ChromeSlideRunnable(final LightboxTransitionState state) {
        owner = state;
    }

    @Override
    public void run() {
        // Slide the animation base view up from the bottom edge of the lightbox.
        owner.animator = ObjectAnimator.ofFloat
                (owner.lightbox.getAnimationBaseView(), View.TRANSLATION_Y, owner.lightbox.getHeight(), 0);
        owner.animator.setDuration(250);
        owner.animator.addListener(owner.openEndListener);
        owner.animator.start();
    }
}
