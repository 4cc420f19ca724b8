/*
 * NetworkException tagged ErrorCode.SSL, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class SslException extends NetworkException
{
	private static final long serialVersionUID = 1L;

	SslException(String message, String context, Throwable ex) {
        super(ErrorCode.SSL, message, context, ex);
    }
}
