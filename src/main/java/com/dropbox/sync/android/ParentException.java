package com.dropbox.sync.android;

/**
 * Invalid operation fixed to ErrorCode.PARENT; only this package can construct it.
 */
public class ParentException extends InvalidOperationException
{
	private static final long serialVersionUID = 1L;

	ParentException(String message, String context, Throwable ex) {
        super(ErrorCode.PARENT, message, context, ex);
    }
}
