package com.dropbox.sync.android;

/**
 * Unchecked error of the local cache (ErrorCode.CACHE).
 */
public class CacheErrorException extends CacheException {
    public static final long serialVersionUID = 0;

    CacheErrorException(String message, String details, Throwable cause) {
        super(ErrorCode.CACHE, message, details, cause);
    }
}
