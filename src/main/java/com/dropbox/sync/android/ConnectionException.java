/*
 * Network exception subtype fixed to the CONNECTION code, built by ErrorCode.createException.
 */
package com.dropbox.sync.android;

public class ConnectionException extends NetworkException {
    private static final long serialVersionUID = 1L;

    ConnectionException(String message, String details, Throwable cause) {
        super(ErrorCode.CONNECTION, message, details, cause);
    }
}
