/*
 * Checked exception for something that is already open; its only constructor fixes the code to
 * ALREADY_OPEN.
 */
package com.dropbox.sync.android;

public class AlreadyOpenException extends InvalidOperationException {
    private static final long serialVersionUID = 1L;

    AlreadyOpenException(String message, String details, Throwable cause) {
        super(ErrorCode.ALREADY_OPEN, message, details, cause);
    }
}
