/*
 * StateException tagged ErrorCode.SHUTDOWN, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class ShutdownException extends StateException
{
    public static final long serialVersionUID = 0;

	ShutdownException(String message, String context, Throwable ex) {
        super(ErrorCode.SHUTDOWN, message, context, ex);
    }
}
