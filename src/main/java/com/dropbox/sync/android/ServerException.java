/*
 * Server-side failure: the three-argument constructor tags it ErrorCode.SERVER, while the
 * four-argument one lets subclasses such as RequestException supply their own code.
 */
package com.dropbox.sync.android;

public class ServerException extends DbxException
{
	private static final long serialVersionUID = 1L;

	ServerException(String message, String context, Throwable ex) {
        super(ErrorCode.SERVER, message, context, ex);
    }
	
	ServerException(ErrorCode errorCode, String message, String context, Throwable ex) {
	    super(errorCode, message, context, ex);
	}
}
