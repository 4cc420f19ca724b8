/*
 * Marks a transform as bounded or not; reset picks BOUNDED.
 */
package com.dropbox.android_util.widget;

public enum BoundsMode {
	BOUNDED,
	UNBOUNDED
}
