package com.dropbox.sync.android;

/**
 * Unchecked error: a value is of the wrong type (ErrorCode.BAD_TYPE).
 */
public class BadTypeException extends ContextException {
    public static final long serialVersionUID = 0;

    BadTypeException(String message, String details, Throwable cause) {
        super(ErrorCode.BAD_TYPE, message, details, cause);
    }
}
