package com.dropbox.android_util.auth;

/**
 * An unexpired token could not be retrieved from auth
 */
public class AuthTokenException extends AuthException {
    private static final long serialVersionUID = -8815428221792571183L;

    /**
     * Checked through AuthException; carries only a message.
     */
    public AuthTokenException(String msg) {
        super(msg);
    }
}
