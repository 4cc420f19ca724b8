package com.dropbox.sync.android;

/**
 * Invalid operation fixed to ErrorCode.NOT_FOUND; only this package can construct it.
 */
public class NotFoundException extends InvalidOperationException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Message-only form: context and cause are both left null.
	 */
	NotFoundException(String message) {
        super(ErrorCode.NOT_FOUND, message, null, null);
    }

	NotFoundException(String message, String context, Throwable ex) {
        super(ErrorCode.NOT_FOUND, message, context, ex);
    }
}
