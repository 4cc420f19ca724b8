package com.dropbox.sync.android;

/**
 * Unchecked error: the caller is neither owner nor editor (ErrorCode.ACCESS_DENIED).
 */
public class AccessDeniedException extends ContextException {
    public static final long serialVersionUID = 0;

    AccessDeniedException(String message, String details, Throwable cause) {
        super(ErrorCode.ACCESS_DENIED, message, details, cause);
    }
}
