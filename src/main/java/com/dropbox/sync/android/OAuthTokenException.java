package com.dropbox.sync.android;

/**
 * Thrown if the linked OAuth token can't be used.
 */
class OAuthTokenException extends AuthException {

    /**
     * DbxAccount.fromJson throws this when an OAuth 1 token has no app secret.
     */
    public static final long serialVersionUID = 0L;

    OAuthTokenException(String msg) {
        super(msg);
    }
}
