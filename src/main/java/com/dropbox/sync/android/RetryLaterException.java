/*
 * ServerException tagged ErrorCode.RETRY_LATER, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class RetryLaterException extends ServerException
{
	private static final long serialVersionUID = 1L;

	RetryLaterException(String message, String context, Throwable ex) {
        super(ErrorCode.RETRY_LATER, message, context, ex);
    }
}
