package com.dropbox.sync.android;

/**
 * InternalException for a feature the Java side does not implement.
 */
public class NotImplementedException extends InternalException {
    public static final long serialVersionUID = 0;

    NotImplementedException(String message) {
        super(message);
    }
}
