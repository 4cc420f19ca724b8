/*
 * Receives the outcome of an HTTP request: a transport error, a non-2xx status with headers and
 * body, completion with status and headers only, or progress counts.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashMap;

@JniGen
public abstract class HttpRequestFileCallbacks {

    public abstract void onTransportError(HttpError error);

    public abstract void onNon2xxResponse(int statusCode, HashMap headers, byte[] body);

    public abstract void onDownloadDone(int statusCode, HashMap headers);

    public abstract void onDownloadProgress(long bytesDownloaded, long totalBytes);
}
