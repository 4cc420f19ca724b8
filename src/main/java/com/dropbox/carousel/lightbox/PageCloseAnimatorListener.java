/*
 * Ends a lightbox close animation. When it finishes, the transition state moves to CLOSED and the
 * stored animator is dropped. When it completes, the base view's vertical offset is reset.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;

import dalnoria.db1150200.animation.AnimatorAdapter;

class PageCloseAnimatorListener extends AnimatorAdapter {

    final LightboxTransitionState owner;
    PageCloseAnimatorListener(LightboxTransitionState owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(Animator animation) {
        owner.transition(TransitionState.CLOSED);
        // The state change happens before the animator reference is cleared.
        owner.animator = null;
    }

    @Override
    public void onCompleted(Animator animation) {
        // reset the vertical translation of the animated view
        owner.lightbox.getAnimationBaseView().setTranslationY(0.0f);
    }
}
