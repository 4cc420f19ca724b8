/*
 * Ends a photo close: when the close animator finishes, it clears the transition's stored animator
 * and moves the photo transition to CLOSED.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CloseAnimationListener extends AnimatorListenerAdapter {
    final PhotoTransitionState transition;

    CloseAnimationListener(PhotoTransitionState transition) {
        this.transition = transition;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        transition.animator = null;
        transition.transition(TransitionState.CLOSED);
    }
}
