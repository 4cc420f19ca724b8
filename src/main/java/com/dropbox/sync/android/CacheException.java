/*
 * The three shorter constructors set the code to ErrorCode.SYSTEM and fill a missing details or
 * cause with null; only the four-argument one, used by subclasses such as CacheErrorException,
 * picks another code.
 */
package com.dropbox.sync.android;

/**
 * Unchecked error of the local cache or the system under it (ErrorCode.SYSTEM).
 */
public class CacheException extends SyncException {
    public static final long serialVersionUID = 0;

    CacheException(String message) {
        this(ErrorCode.SYSTEM, message, null, null);
    }

    CacheException(String message, Throwable cause) {
        this(ErrorCode.SYSTEM, message, null, cause);
    }

    CacheException(String message, String details, Throwable cause) {
        this(ErrorCode.SYSTEM, message, details, cause);
    }

    CacheException(ErrorCode errorCode, String message, String details, Throwable cause) {
        super(errorCode, message, details, cause);
    }
}
