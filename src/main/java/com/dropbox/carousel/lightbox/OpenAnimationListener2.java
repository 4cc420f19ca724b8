package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OpenAnimationListener2 extends AnimatorListenerAdapter {
	final LightboxTransitionState owner;
    OpenAnimationListener2(LightboxTransitionState owner) {
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		// Completes OPENING. This fails the precondition unless the state is OPENING.
		owner.transition(TransitionState.OPEN);
		// Cleared after the transition, so listeners notified above still see the animator set.
		owner.animator = null;
	}
}
