/*
 * Unchecked auth exception with an empty and a message constructor; callers need not declare or
 * catch it.
 */
package com.dropbox.android_util.auth;

/**
 * Unchecked exception relating to auth
 */
public class AuthRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 5358244103539928283L;

    public AuthRuntimeException() {
        super();
    }

    public AuthRuntimeException(String msg) {
        super(msg);
    }
}
