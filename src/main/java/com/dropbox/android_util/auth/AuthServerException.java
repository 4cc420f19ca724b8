package com.dropbox.android_util.auth;

/**
 * An unknown server-side error from auth
 */
public class AuthServerException extends AuthException {
    private static final long serialVersionUID = -39188045045526632L;

    /**
     * Checked through AuthException; carries a message but no cause.
     */
    public AuthServerException(String msg) {
        super(msg);
    }
}
