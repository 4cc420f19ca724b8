/*
 * Checked auth exception carrying only a message, which callers can catch separately from other
 * AuthException kinds.
 */
package com.dropbox.android_util.auth;

public class AuthLinkException extends AuthException {
    private static final long serialVersionUID = 59573582051426145L;

    public AuthLinkException(String msg) {
        super(msg);
    }
}
