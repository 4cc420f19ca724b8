package com.dropbox.android_util.auth;

/**
 * An unknown networking exception with the auth server
 */
public class AuthNetworkException extends AuthException {
    private static final long serialVersionUID = 10344087897376229L;

    /**
     * Checked through AuthException; only a message is kept, no cause.
     */
    public AuthNetworkException(String msg) {
        super(msg);
    }
}
