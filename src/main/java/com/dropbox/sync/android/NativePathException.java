package com.dropbox.sync.android;

/**
 * Thrown when NativePath cannot create a native path from a string.
 */
public class NativePathException extends ContextException
{
	private static final long serialVersionUID = 1L;

	NativePathException(String message, Exception cause) {
		super(message, cause);
	}
}
