package com.dropbox.sync.android;

/**
 * Unchecked error: out of memory in the core (ErrorCode.MEMORY).
 */
public class MemoryException extends SyncException {
    public static final long serialVersionUID = 0;

    MemoryException(String message, String details, Throwable cause) {
        super(ErrorCode.MEMORY, message, details, cause);
    }
}
