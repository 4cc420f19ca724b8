/*
 * ServerException tagged ErrorCode.REQUEST, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class RequestException extends ServerException
{
	private static final long serialVersionUID = 1L;

	RequestException(String message, String context, Throwable ex) {
        super(ErrorCode.REQUEST, message, context, ex);
    }
}
