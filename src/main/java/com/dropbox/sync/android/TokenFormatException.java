package com.dropbox.sync.android;

/**
 * Thrown when a stored access token string cannot be decoded.
 */
public class TokenFormatException extends Exception {
    public static final long serialVersionUID = 0;

    TokenFormatException(String message) {
        super(message);
    }
}
