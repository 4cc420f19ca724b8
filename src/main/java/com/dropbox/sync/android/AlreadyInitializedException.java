package com.dropbox.sync.android;

/**
 * Thrown if Dropbox is initialized again with a different configuration.
 */
public class AlreadyInitializedException extends ContextException {

    /**
     * Dropbox.initialize throws this when a later AppConfig isn't equal to the stored one.
     */
    public static final long serialVersionUID = 1L;

    AlreadyInitializedException(String msg) {
        super(msg);
    }

}
