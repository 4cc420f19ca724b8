/*
 * ContextException tagged ErrorCode.BAD_INDEX, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class BadIndexException extends ContextException
{
    public static final long serialVersionUID = 0;

	BadIndexException(String message, String context, Throwable ex) {
        super(ErrorCode.BAD_INDEX, message, context, ex);
    }
}
