/*
 * Immutable value holding an integer error code and a reason string for developers, with getters
 * and a toString that prints both.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class FileActivityError {
    final int mErrorCode;
    final String mDeveloperReason;

    public FileActivityError(int errorCode, String developerReason) {
        mErrorCode = errorCode;
        mDeveloperReason = developerReason;
    }

    public int getErrorCode() { return mErrorCode; }
    public String getDeveloperReason() { return mDeveloperReason; }

    @Override
    public String toString() {
        return "FileActivityError{mErrorCode=" + mErrorCode +
            ",mDeveloperReason=" + mDeveloperReason +
            "}";
    }
}
