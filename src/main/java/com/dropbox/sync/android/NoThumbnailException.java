package com.dropbox.sync.android;

/**
 * Invalid operation fixed to ErrorCode.NO_THUMB; only this package can construct it.
 */
public class NoThumbnailException extends InvalidOperationException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Context and cause are passed unchanged to InvalidOperationException.
	 */
	NoThumbnailException(String message, String context, Throwable ex) {
        super(ErrorCode.NO_THUMB, message, context, ex);
    }
}
