package com.dropbox.sync.android;

/**
 * Splits error codes into CHECKED ones, which DbxException requires, and UNCHECKED ones.
 */
enum ErrorCategory {
    UNCHECKED,
    CHECKED
}
