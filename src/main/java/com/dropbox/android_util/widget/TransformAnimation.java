package com.dropbox.android_util.widget;

import android.util.Property;

/* package */ class TransformAnimation {
	/* states before and after the latest interpolation step */
	TransformState currentState;
	TransformState targetState;

	/* fraction of the animation completed */
	float fraction;

	public final Property fractionProperty;

	/* fields to define the animation */
	final TransformController owner;
	final TransformState startState;
	final TransformState endState;

	/**
	 * targetState starts as a copy of startState, so on the first frame currentState becomes the
	 * start state.
	 */
	public TransformAnimation(TransformController owner, TransformState startState, TransformState endState) {
		this.currentState = new TransformState();
		this.targetState = new TransformState();
		this.fraction = 0.0f;
		// An animator drives fractionProperty; each value it sets interpolates a new targetState.
		this.fractionProperty = new FractionProperty(this, Float.class, "fraction");
		this.owner = owner;
		this.startState = startState;
		this.endState = endState;
		this.targetState.copyFrom(this.startState);
	}
}
