package com.dropbox.sync.android;

/**
 * InternalException for a logger set up with bad arguments.
 */
public class CoreLoggerException extends InternalException {
    public static final long serialVersionUID = 0;

    CoreLoggerException(String message) {
        super(message);
    }
}
