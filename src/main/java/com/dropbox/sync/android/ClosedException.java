/*
 * StateException tagged ErrorCode.CLOSED, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class ClosedException extends StateException
{
    public static final long serialVersionUID = 0;

	ClosedException(String message, String context, Throwable ex) {
        super(ErrorCode.CLOSED, message, context, ex);
    }
}
