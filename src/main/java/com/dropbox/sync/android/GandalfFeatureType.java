/*
 * Two feature kinds, LOCAL and SERVER, with no fields or methods.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum GandalfFeatureType {
	LOCAL,
	SERVER
}
