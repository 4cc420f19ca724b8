/*
 * DbxException tagged ErrorCode.QUOTA, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class QuotaExceededException extends DbxException
{
	private static final long serialVersionUID = 1L;

	QuotaExceededException(String message, String context, Throwable ex) {
        super(ErrorCode.QUOTA, message, context, ex);
    }
}
