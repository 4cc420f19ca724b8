/*
 * Seven failure categories carried by HttpError.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public enum HttpErrorType {
	TIMEOUT,
	NO_CONNECTION,
	SSL,
	NETWORK,
	DISK_SPACE,
	SYSTEM,
	CANCELED

}
