package com.dropbox.sync.android;

import java.io.IOException;

/**
 * <p>
 * Exception that gets thrown if reading from a stream failed.
 * </p>
 *
 */
public class ReadException extends TransferException {

    public static final long serialVersionUID = 0L;

    /**
     * Read-side failure, so callers can tell it apart from WriteException.
     */
    public ReadException(IOException ex) {
        super(ex);
    }

}
