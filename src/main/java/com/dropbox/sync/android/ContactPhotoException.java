package com.dropbox.sync.android;

/**
 * An account photo could not be read or set.
 */
public class ContactPhotoException extends DbxException {
    private static final long serialVersionUID = 1L;

    ContactPhotoException(String message, String details, Throwable cause) {
        super(ErrorCode.INVALID_OPERATION, message, details, cause);
    }
}
