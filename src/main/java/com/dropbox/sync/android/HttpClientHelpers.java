/*
 * Two static native factories that build an HttpTask from callbacks: one from request callbacks,
 * one from file callbacks.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class HttpClientHelpers {
	public static native HttpTask makeShutdownTask(
			HttpRequestCallbacks callbacks);

	public static native HttpTask makeShutdownFileTask(
			HttpRequestFileCallbacks callbacks);
}
