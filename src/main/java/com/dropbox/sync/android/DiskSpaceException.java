/*
 * Checked exception for running out of disk space, fixed to the DISKSPACE error code.
 */
package com.dropbox.sync.android;

public class DiskSpaceException extends DbxException {
    private static final long serialVersionUID = 1L;

    DiskSpaceException(String message, String details, Throwable cause) {
        super(ErrorCode.DISKSPACE, message, details, cause);
    }
}
