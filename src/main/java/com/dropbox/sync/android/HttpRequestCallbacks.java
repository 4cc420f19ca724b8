/*
 * Abstract callbacks for one HTTP request: a transport error, response status and headers, body
 * data chunks, upload progress, and completion.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;

@JniGen
public abstract class HttpRequestCallbacks {
	public abstract void onTransportError(HttpError error);

	public abstract void onResponse(int httpStatus, HashMap headers);

	public abstract void onData(byte[] data);

	public abstract void onUploadProgress(long totalBytesSent, long totalBytesExpectedToSend);

	public abstract void onRequestComplete();
}
