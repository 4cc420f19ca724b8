/*
 * Invalid-operation exception that defaults to the DISALLOWED code; the four-argument constructor
 * lets package code pass another checked code.
 */
package com.dropbox.sync.android;

public class DisallowedException extends InvalidOperationException {
    private static final long serialVersionUID = 1L;

    DisallowedException(ErrorCode code, String message, String details, Throwable cause) {
        super(code, message, details, cause);
    }

    DisallowedException(String message, String details, Throwable cause) {
        this(ErrorCode.DISALLOWED, message, details, cause);
    }
}
