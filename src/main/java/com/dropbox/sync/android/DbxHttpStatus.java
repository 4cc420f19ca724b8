package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * HTTP outcome of an account request: the status code and the message to show the user, if any.
 */
@JniGen
public final class DbxHttpStatus {
    /* package */ final int mHttpCode;

    /* package */ final String mUserError;

    public DbxHttpStatus(int httpCode, String userError) {
        mHttpCode = httpCode;
        mUserError = userError;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getUserError() {
        return mUserError;
    }
}
