/*
 * Mutable snapshot of a view transform: scale, pivot, translation, per-axis overscroll, mode flags
 * and a bounds rect. Other classes in this package write the fields directly, and copyFrom is how
 * snapshots are taken without sharing instances. reset returns it to an unscaled, untranslated
 * state pivoted at the bounds' centre.
 */
package com.dropbox.android_util.widget;

import android.graphics.RectF;

public class TransformState {

	/* package */
	float scale;

	BoundsMode boundsMode;
	float pivotX;
	float pivotY;

	float translationX;
	float translationY;
	float overscrollX;
	OverscrollMode horizontalMode;

	OverscrollMode verticalMode;
	float overscrollY;
	/* package */
	OverscrollMode horizontalOverscrollMode;

	OverscrollMode verticalOverscrollMode;
	/**
	 * Final and updated only through set, so copyFrom never makes two states share one rect.
	 */
	final RectF bounds = new RectF();

	/**
	 * Copies every field by value; the bounds rect is copied into this state's own rect.
	 */
	public void copyFrom(TransformState o) {
		scale = o.scale;
		boundsMode = o.boundsMode;
		pivotX = o.pivotX;
		pivotY = o.pivotY;
		translationX = o.translationX;
		translationY = o.translationY;
		overscrollX = o.overscrollX;
		horizontalMode = o.horizontalMode;
		verticalMode = o.verticalMode;
		overscrollY = o.overscrollY;
		horizontalOverscrollMode = o.horizontalOverscrollMode;
		verticalOverscrollMode = o.verticalOverscrollMode;
		bounds.set(o.bounds);
	}

	/**
	 * Resets this TransformState back to the default, pivoting at the center of the given bounds.
	 *
	 * @param bounds initial and boundary rect for this transform.
	 */
	public void reset(RectF bounds) {
		scale = 1.0f;
		boundsMode = BoundsMode.BOUNDED;
		// Pivot is relative to the bounds' origin. For example, bounds (100, 50, 300, 250) have
		// centre (200, 150), giving pivot (100, 100).
		pivotX = bounds.centerX() - bounds.left;
		pivotY = bounds.centerY()	 - bounds.top;
		translationX = 0.0f;
		translationY = 0.0f;
		overscrollX = 0.0f;
		horizontalMode = OverscrollMode.BOUNDED;
		verticalMode = OverscrollMode.BOUNDED;
		overscrollY = 0.0f;
		horizontalOverscrollMode = OverscrollMode.BOUNDED;
		verticalOverscrollMode = OverscrollMode.BOUNDED;
		this.bounds.set(bounds);
	}

	public float getScale() {
		return scale;
	}

	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	public float getTranslationX() {
		return translationX;
	}

	public float getTranslationY() {
		return translationY;
	}

	public float getOverscrollX() {
		return overscrollX;
	}

	public float getOverscrollY() {
		return overscrollY;
	}

	/* package */
	final boolean equalsTransform(TransformState that) {
		// Bitwise comparison counts NaN as equal to NaN and 0.0 as different from -0.0. Mode
		// fields and bounds are not compared.
		return (Float.floatToIntBits(this.pivotX) == Float.floatToIntBits(that.pivotX)) &&
				(Float.floatToIntBits(this.pivotY) == Float.floatToIntBits(that.pivotY)) &&
				(Float.floatToIntBits(this.overscrollX) == Float.floatToIntBits(that.overscrollX)) &&
				(Float.floatToIntBits(this.overscrollY) == Float.floatToIntBits(that.overscrollY)) &&
				(Float.floatToIntBits(this.scale) == Float.floatToIntBits(that.scale)) &&
				(Float.floatToIntBits(this.translationX) == Float.floatToIntBits(that.translationX)) &&
				(Float.floatToIntBits(this.translationY) == Float.floatToIntBits(that.translationY));
	}
}
