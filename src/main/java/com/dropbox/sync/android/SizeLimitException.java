package com.dropbox.sync.android;

/**
 * Unchecked error: a size limit is exceeded (ErrorCode.SIZE_LIMIT).
 */
public class SizeLimitException extends ContextException {
    public static final long serialVersionUID = 0;

    SizeLimitException(String message, String details, Throwable cause) {
        super(ErrorCode.SIZE_LIMIT, message, details, cause);
    }
}
