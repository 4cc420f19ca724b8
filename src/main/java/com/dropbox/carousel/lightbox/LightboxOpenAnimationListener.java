/*
 * When the open animation ends, moves the owner to OPEN and drops its reference to the finished
 * animator.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LightboxOpenAnimationListener extends AnimatorListenerAdapter {
	final LightboxTransitionState owner;
    LightboxOpenAnimationListener(LightboxTransitionState owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		owner.transition(TransitionState.OPEN);
		owner.animator = null;
	}
}
