package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;

@JniGen
public final class HttpConfig {

	// Request timeout in milliseconds
	final Integer mTimeoutMilliseconds;

	// A set of headers that will be added to all requests
	final HashMap mBaseHeaders;

	/**
	 * Keeps the given map itself, not a copy, and getBaseHeaders returns it, so later changes to
	 * the map show through this config. Nothing here rejects a null timeout.
	 */
	public HttpConfig(Integer timeoutMilliseconds, HashMap baseHeaders) {
		mTimeoutMilliseconds = timeoutMilliseconds;
		mBaseHeaders = baseHeaders;
	}

	public Integer getTimeoutMilliseconds() {
		return mTimeoutMilliseconds;
	}

	public HashMap getBaseHeaders() {
		return mBaseHeaders;
	}

	@Override
	public String toString() {
		return "HttpConfig{" +
			"mTimeoutMilliseconds=" + mTimeoutMilliseconds +
			"," +
			"mBaseHeaders=" + mBaseHeaders +
			"}";
	}
}
