/*
 * Pairs an account info with an HTTP status from the request that fetched it; either may be null,
 * because the constructor accepts any values. There is no equals or hashCode, so comparison is by
 * identity.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxAccountInfoResult {

    final DbxAccountInfo2 mAccountInfo;

    final DbxHttpStatus mRequestError;

    public DbxAccountInfoResult(DbxAccountInfo2 mAccountInfo, DbxHttpStatus mRequestError) {
        this.mAccountInfo = mAccountInfo;
        this.mRequestError = mRequestError;
    }

    public DbxAccountInfo2 getAccountInfo() {
        return mAccountInfo;
    }

    public DbxHttpStatus getRequestError() {
        return mRequestError;
    }

    @Override
    public String toString() {
        return "DbxAccountInfoResult{mAccountInfo=" + mAccountInfo + ",mRequestError=" + mRequestError + "}";
    }
}
