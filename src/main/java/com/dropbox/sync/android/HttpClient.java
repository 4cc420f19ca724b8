/*
 * Abstract HTTP client. Each request method takes a URL, a raw HashMap of headers and a callbacks
 * object, and returns an HttpTask; shutdown stops the client.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;

@JniGen
public abstract class HttpClient {

	public abstract HttpTask request(String url, HashMap headers, byte[] body, HttpRequestCallbacks callbacks);

	/**
	 * Same as request, plus a per-call timeout in milliseconds.
	 */
	public abstract HttpTask requestWithCustomTimeout(String url, HashMap headers, byte[] body, int timeoutMillis,
			HttpRequestCallbacks callbacks);

	/**
	 * Writes the response to the file named by tempName and reports through file callbacks, while
	 * putFile sends that file and uses the plain callbacks.
	 */
	public abstract HttpTask getToFile(String url, HashMap headers, String tempName, HttpRequestFileCallbacks callbacks);

	public abstract HttpTask putFile(String url, HashMap headers, String tempName, HttpRequestCallbacks callbacks);

	public abstract void shutdown();
}
