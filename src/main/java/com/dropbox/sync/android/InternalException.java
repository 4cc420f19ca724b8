package com.dropbox.sync.android;

/**
 * Unchecked error for a bug or an unexpected failure (ErrorCode.INTERNAL).
 */
public class InternalException extends SyncException {
    public static final long serialVersionUID = 0;

    InternalException(String message) {
        this(message, null, null);
    }

    InternalException(String message, Throwable cause) {
        this(message, null, cause);
    }

    InternalException(String message, String details, Throwable cause) {
        super(ErrorCode.INTERNAL, message, details, cause);
    }
}
