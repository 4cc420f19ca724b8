/*
 * Exposes an animation's progress fraction as a Property so an animator can drive it. Each set
 * stores the fraction and moves the previous target into currentState. It then recomputes
 * targetState between the start and end states and reports the step to the controller's listener.
 * The object argument is ignored, and all state is read from and written to owner.
 */
package com.dropbox.android_util.widget;

import android.util.Property;

import app.util.MathUtils;

class FractionProperty extends Property {
	final TransformAnimation owner;

	FractionProperty(TransformAnimation owner, Class type, String name) {
		super(type, name);
		this.owner = owner;
	}

	public Object get(Object object) {
		return getFraction(((TransformAnimation) object));
	}

	public void set(Object object, Object value) {
		// The value is cast to Float and unboxed into a float field, so a null value throws.
		setFraction(((TransformAnimation) object), (Float) value);
	}

	public Float getFraction(TransformAnimation object) {
		return this.owner.fraction;
	}

	/**
	 * Called for each animation frame. Begin by copying the targetState to the currentState, then interpolate the
	 * new targetState between the start and end states
	 */
	public void setFraction(TransformAnimation object, Float value) {
		this.owner.fraction = value;
        // Copying before recomputing leaves currentState holding the previous frame, so the
        // listener receives the change between two consecutive frames.
        this.owner.currentState.copyFrom(this.owner.targetState);
		// Only these seven numbers are interpolated. Modes and bounds keep the values copied from
		// startState when the animation was constructed.
		this.owner.targetState.scale = MathUtils.lerp(this.owner.startState.scale, this.owner.endState.scale, value);
		this.owner.targetState.pivotX = MathUtils.lerp(this.owner.startState.pivotX, this.owner.endState.pivotX, value);
		this.owner.targetState.pivotY = MathUtils.lerp(this.owner.startState.pivotY, this.owner.endState.pivotY, value);
		this.owner.targetState.translationX = MathUtils.lerp(this.owner.startState.translationX, this.owner.endState.translationX, value);
		this.owner.targetState.translationY = MathUtils.lerp(this.owner.startState.translationY, this.owner.endState.translationY, value);
		this.owner.targetState.overscrollX = MathUtils.lerp(this.owner.startState.overscrollX, this.owner.endState.overscrollX, value);
		this.owner.targetState.overscrollY = MathUtils.lerp(this.owner.startState.overscrollY, this.owner.endState.overscrollY, value);
		// owner.owner is the TransformController, and its listener receives the previous frame
		// first and the new frame second.
		this.owner.owner.listener.onTransformChanged(this.owner.currentState, this.owner.targetState);
	}
}
