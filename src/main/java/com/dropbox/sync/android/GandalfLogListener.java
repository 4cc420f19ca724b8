/*
 * Callback whose single method takes a name, a value and two int counts.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class GandalfLogListener {
	public abstract void onLogExposure(String paramName, String paramValue, int sampleRate, int unsampledValue);
}
