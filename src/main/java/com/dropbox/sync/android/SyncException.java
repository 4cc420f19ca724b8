/*
 * Unchecked base exception carrying an ErrorCode and a context string; it implements Rethrowable
 * by throwing itself.
 */
package com.dropbox.sync.android;

public class SyncException extends RuntimeException implements Rethrowable
{
	public static final long serialVersionUID = 1L;
    private final ErrorCode errorCode;
	private final String details;
	
	SyncException(ErrorCode errorCode, String message, String context, Throwable ex)
	{
		super(message);
		if (ex != null)
		{
			initCause(ex);
		}
		this.errorCode = errorCode;
		// The error code must belong to ErrorCategory.UNCHECKED; checked categories belong
		// elsewhere.
		SyncAssert.assertTrue(ErrorCategory.UNCHECKED == errorCode.getCategory());
		details = context;
	}
	
	private SyncException(ErrorCode errorCode, String message, Throwable ex)
	{
		this(errorCode, message, null, ex);
	}
    
	SyncException(ErrorCode errorCode, String message) {
        this(errorCode, message, null, (Throwable)null);
    }

	@Override
	public void rethrow()
	{
		throw this;
	}
	
}
