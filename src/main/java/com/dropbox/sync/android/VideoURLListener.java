/*
 * Receives one of three outcomes of resolving a video: a server URL with user id, token and proxy
 * flag, or a local path whose boolean result goes back to the caller, or an HTTP error type.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class VideoURLListener {

    public abstract void useServerVideo(String url, String userId, String token, boolean isProxy);

    public abstract boolean useLocalVideo(String localPath);

    public abstract void videoUrlFetchDidFail(HttpErrorType errorType);

}
