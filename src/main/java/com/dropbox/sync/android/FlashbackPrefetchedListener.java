/*
 * Callback with a single no-argument method, onFlashbackPrefetched, for subclasses to implement.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FlashbackPrefetchedListener {
	public abstract void onFlashbackPrefetched();
}
