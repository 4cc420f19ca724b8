package com.dropbox.sync.android;

/**
 * A photo model was asked for data before its first load finished.
 */
public class DbxModelNotReadyException extends DbxException {
    private static final long serialVersionUID = 1L;

    DbxModelNotReadyException(String message, String details, Throwable cause) {
        super(ErrorCode.INVALID_OPERATION, message, details, cause);
    }
}
