package com.dropbox.sync.android;

/**
 * Unchecked error for an object in a bad state (ErrorCode.BAD_STATE); base of the shut-down,
 * closed and deleted errors.
 */
public class StateException extends ContextException {
    public static final long serialVersionUID = 0;

    StateException(String message) {
        this(ErrorCode.BAD_STATE, message, null, null);
    }

    StateException(String message, Throwable cause) {
        this(ErrorCode.BAD_STATE, message, null, cause);
    }

    StateException(String message, String details, Throwable cause) {
        this(ErrorCode.BAD_STATE, message, details, cause);
    }

    StateException(ErrorCode errorCode, String message, String details, Throwable cause) {
        super(errorCode, message, details, cause);
    }
}
