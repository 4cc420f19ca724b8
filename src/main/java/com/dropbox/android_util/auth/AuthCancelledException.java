package com.dropbox.android_util.auth;

/**
 * The user has canceled the current auth flow
 */
public class AuthCancelledException extends AuthException {
    private static final long serialVersionUID = -67710671048885617L;

    /**
     * Checked through AuthException; it carries only a message.
     */
    public AuthCancelledException(String msg) {
        super(msg);
    }
}
