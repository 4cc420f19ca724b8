package com.dropbox.sync.android;

/**
 * StateException of a datastore used after it was closed or finalized.
 */
public class DatastoreStateException extends StateException {
    public static final long serialVersionUID = 0;

    DatastoreStateException(String message) {
        super(message);
    }
}
