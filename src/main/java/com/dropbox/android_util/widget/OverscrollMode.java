/*
 * Three per-axis overscroll policies; reset sets every mode field to BOUNDED.
 */
package com.dropbox.android_util.widget;

public enum OverscrollMode {
	BOUNDED,

	BOUNDED_CAPTURE_OVERSCROLL,

	UNBOUNDED
}
