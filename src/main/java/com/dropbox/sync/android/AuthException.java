/*
 * DbxException tagged ErrorCode.AUTH, built either from a message alone or from a message with
 * context and cause.
 */
package com.dropbox.sync.android;

public class AuthException extends DbxException
{
	private static final long serialVersionUID = 1L;

	AuthException(String message) {
        super(ErrorCode.AUTH, message);
    }

	AuthException(String message, String context, Throwable ex) {
        super(ErrorCode.AUTH, message, context, ex);
    }
}
