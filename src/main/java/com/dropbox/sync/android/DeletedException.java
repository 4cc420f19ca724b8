/*
 * StateException tagged ErrorCode.DELETED, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class DeletedException extends StateException
{
    public static final long serialVersionUID = 0;

	DeletedException(String message, String context, Throwable ex) {
        super(ErrorCode.DELETED, message, context, ex);
    }
}
