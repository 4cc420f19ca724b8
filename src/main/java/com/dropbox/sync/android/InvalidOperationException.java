/*
 * Checked exception for invalid operations; the three-argument constructor uses INVALID_OPERATION,
 * while subclasses such as ExistsException pass their own code to the four-argument one.
 */
package com.dropbox.sync.android;

public class InvalidOperationException extends DbxException {
    private static final long serialVersionUID = 1L;

    InvalidOperationException(String message, String details, Throwable cause) {
        this(ErrorCode.INVALID_OPERATION, message, details, cause);
    }

    InvalidOperationException(ErrorCode code, String message, String details, Throwable cause) {
        super(code, message, details, cause);
    }
}
