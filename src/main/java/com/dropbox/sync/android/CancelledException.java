/*
 * Its only constructor fixes the code to CANCELLED, and ErrorCode.createException builds it for
 * that code.
 */
package com.dropbox.sync.android;

/**
 * Thrown when an operation is cancelled.
 */
public class CancelledException extends DbxException {
    private static final long serialVersionUID = 1L;

    CancelledException(String message, String details, Throwable cause) {
        super(ErrorCode.CANCELLED, message, details, cause);
    }
}
