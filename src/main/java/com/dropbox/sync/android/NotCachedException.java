package com.dropbox.sync.android;

/**
 * Unchecked error: the item is not in the local cache (ErrorCode.NOT_CACHED).
 */
public class NotCachedException extends CacheException {
    public static final long serialVersionUID = 0;

    NotCachedException(String message, String details, Throwable cause) {
        super(ErrorCode.NOT_CACHED, message, details, cause);
    }
}
