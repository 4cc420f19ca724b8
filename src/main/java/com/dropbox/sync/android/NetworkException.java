/*
 * Base for network checked exceptions: it defaults to NETWORK, and subclasses such as
 * ConnectionException pass their own code to the four-argument constructor.
 */
package com.dropbox.sync.android;

public class NetworkException extends DbxException {
    private static final long serialVersionUID = 1L;

    NetworkException(String message, String details, Throwable cause) {
        this(ErrorCode.NETWORK, message, details, cause);
    }

    NetworkException(ErrorCode code, String message, String details, Throwable cause) {
        super(code, message, details, cause);
    }
}
