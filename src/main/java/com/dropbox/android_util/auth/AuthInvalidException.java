package com.dropbox.android_util.auth;

/**
 * The user's auth has been invalidated, and they need to reauth
 */
public class AuthInvalidException extends AuthException {
    private static final long serialVersionUID = 70517704018792132L;

    /**
     * Checked through AuthException; it carries only a message.
     */
    public AuthInvalidException(String msg) {
        super(msg);
    }
}
