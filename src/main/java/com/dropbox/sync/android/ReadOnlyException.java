/*
 * DisallowedException tagged ErrorCode.READ_ONLY, passing message, context and cause to its
 * parent.
 */
package com.dropbox.sync.android;

public class ReadOnlyException extends DisallowedException
{
	private static final long serialVersionUID = 1L;

	ReadOnlyException(String message, String context, Throwable ex) {
        super(ErrorCode.READ_ONLY, message, context, ex);
    }
}
