/*
 * Ends a TransformController animation. The finish callback clears the controller's animator and
 * flag, while the cancel and completion paths commit state and then run the optional endAction.
 */
package com.dropbox.android_util.widget;

import android.animation.Animator;

import dalnoria.db1150200.animation.AnimatorAdapter;

class HelperAnimatorListener extends AnimatorAdapter {

	final TransformController owner;
	final TransformAnimation holder;
	final Runnable endAction;

	HelperAnimatorListener(TransformController owner, TransformAnimation holder, Runnable endAction) {
		super();
		this.owner = owner;
		this.holder = holder;
		this.endAction = endAction;
	}

	@Override
	public void onFinished(Animator animation) {
		this.owner.animator = null;
		this.owner.animating = false;
	}

	@Override
	public void onCancelledFinished(Animator animation) {
		// On cancel the last interpolated target becomes current without notifying the listener,
		// unlike onCompleted.
		this.owner.previousState.copyFrom(this.owner.currentState);
        this.owner.currentState.copyFrom(holder.targetState);
		if (endAction != null) {
			endAction.run();
		}
	}

	@Override
	public void onCompleted(Animator animation) {
		this.owner.endAnimation();
        this.owner.listener.onTransformChanged(this.owner.previousState, this.owner.currentState);
		if (endAction != null) {
			endAction.run();
		}
	}
}
