package com.dropbox.sync.android;

import java.io.IOException;

/**
 * <p>
 * Exceptions on data transfers in streams. This can be either a read or a write failure.
 * </p>
 *
 */
public abstract class TransferException extends IOException {

    public static final long serialVersionUID = 0L;

    public TransferException(IOException ex) {
        // Keeps the message and sets the original IOException as cause. The message-only super
        // constructor leaves the cause unset for initCause.
        super(ex.getMessage());
        this.initCause(ex);
    }

}
