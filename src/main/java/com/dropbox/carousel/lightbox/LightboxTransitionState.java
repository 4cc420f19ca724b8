/*
 * Transition state machine for the lightbox as a whole rather than for a photo. Showing moves to
 * OPENING and runs a chrome slide on the next pre-draw. Hiding moves to CLOSING and slides the
 * animation base view down by the lightbox's height over 250 ms, finishing through
 * PageCloseAnimatorListener. The shared animator is cancelled when a show starts and jumped to its
 * end when a hide ends.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.util.ViewUtils;

class LightboxTransitionState extends TransitionStateMachine {

    final Lightbox lightbox;
    Animator animator;

    final Animator.AnimatorListener openEndListener = new LightboxOpenAnimationListener(this);
    private final Animator.AnimatorListener closeEndListener = new PageCloseAnimatorListener(this);

    LightboxTransitionState(TransitionState state, Lightbox lightbox) {
        super(state);
        this.lightbox = lightbox;
    }

    @Override
    void onShow(long position) {
        transition(TransitionState.OPENING);
        ViewUtils.runOnPreDraw(lightbox, new ChromeSlideRunnable(this));
    }

    @Override
    void onHide(long position) {
        transition(TransitionState.CLOSING);

        animator = ObjectAnimator.ofFloat(lightbox.getAnimationBaseView(),
                View.TRANSLATION_Y, lightbox.getHeight());
        animator.setDuration(250);
        animator.addListener(closeEndListener);
        animator.start();
    }

    @Override
    void onShowStart() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    void onHideEnd() {
        if (animator != null) {
            // complete the animation before proceeding.
            animator.end();
        }
    }
}
