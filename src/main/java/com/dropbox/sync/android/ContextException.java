package com.dropbox.sync.android;

/**
 * Unchecked error for a bad argument or context (ErrorCode.ILLEGAL_ARGUMENT); base of the
 * state, index, type and size errors.
 */
public class ContextException extends SyncException {
    public static final long serialVersionUID = 0;

    ContextException(String message) {
        this(ErrorCode.ILLEGAL_ARGUMENT, message, null, null);
    }

    ContextException(String message, Throwable cause) {
        this(message, null, cause);
    }

    ContextException(String message, String details, Throwable cause) {
        this(ErrorCode.ILLEGAL_ARGUMENT, message, details, cause);
    }

    ContextException(ErrorCode errorCode, String message, String details, Throwable cause) {
        super(errorCode, message, details, cause);
    }
}
