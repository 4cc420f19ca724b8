package com.dropbox.sync.android;

import java.io.IOException;

/**
 * <p>
 * Exception that gets thrown if writing to a stream failed.
 * </p>
 *
 */
public class WriteException extends TransferException {

    public static final long serialVersionUID = 0L;

    public WriteException(IOException ex) {
        // Write-side failure, including the final flush, so callers can tell it apart from
        // ReadException.
        super(ex);
    }

}
