/*
 * ServerException tagged ErrorCode.RESPONSE, passing message, context and cause to its parent.
 */
package com.dropbox.sync.android;

public class ResponseException extends ServerException
{
	private static final long serialVersionUID = 1L;

	ResponseException(String message, String context, Throwable ex) {
        super(ErrorCode.RESPONSE, message, context, ex);
    }
}
