/*
 * Creates HttpClient objects from an HttpConfig and hands out a BackgroundHttpRequester.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class HttpFactory {
	public abstract HttpClient newClient(HttpConfig config);

	public abstract BackgroundHttpRequester getBackgroundRequester();
}
