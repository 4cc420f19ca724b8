/*
 * Checked exception for local file I/O failures, always carrying the FILE_IO error code.
 */
package com.dropbox.sync.android;

public class FileIoException extends DbxException {
    private static final long serialVersionUID = 1L;

    FileIoException(String message, String details, Throwable cause) {
        super(ErrorCode.FILE_IO, message, details, cause);
    }
}
