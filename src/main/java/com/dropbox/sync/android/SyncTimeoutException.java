/*
 * NetworkException tagged ErrorCode.TIMEOUT, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class SyncTimeoutException extends NetworkException
{
	private static final long serialVersionUID = 1L;

	SyncTimeoutException(String message, String context, Throwable ex) {
        super(ErrorCode.TIMEOUT, message, context, ex);
    }
}
