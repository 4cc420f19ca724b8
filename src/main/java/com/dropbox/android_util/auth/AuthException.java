package com.dropbox.android_util.auth;

/**
 * Base class for checked authentication auth exceptions.
 */
public class AuthException extends Exception {
    private static final long serialVersionUID = -3713192999727031204L;

    /**
     * Common checked supertype, so callers can catch every auth failure in one clause.
     */
    public AuthException(String msg) {
        super(msg);
    }
}
