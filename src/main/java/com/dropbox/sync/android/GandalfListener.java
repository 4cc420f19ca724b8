/*
 * Callback with one no-argument method, onUpdate, for subclasses to implement.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class GandalfListener {
	public abstract void onUpdate();
}
