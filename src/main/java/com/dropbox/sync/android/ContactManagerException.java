package com.dropbox.sync.android;

/**
 * The contact manager can't serve the request (e.g. it isn't set up for the account).
 */
public class ContactManagerException extends DbxException {
    private static final long serialVersionUID = 1L;

    ContactManagerException(String message, String details, Throwable cause) {
        super(ErrorCode.INVALID_OPERATION, message, details, cause);
    }
}
