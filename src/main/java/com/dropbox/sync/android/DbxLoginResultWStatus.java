/*
 * Immutable pair of a DbxHttpStatus and a DbxLoginResult. Both values are stored as given, with no
 * null check and no check that one agrees with the other. toString prints both fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxLoginResultWStatus
{
    /*package*/ final DbxHttpStatus mHttpStatus;
    /*package*/ final DbxLoginResult mLoginResult;

    public DbxLoginResultWStatus(
        DbxHttpStatus pHttpStatus,
        DbxLoginResult pLoginResult)
    {
        this.mHttpStatus = pHttpStatus;
        this.mLoginResult = pLoginResult;
    }

    public DbxHttpStatus getHttpStatus()
    {
        return this.mHttpStatus;
    }

    public DbxLoginResult getLoginResult()
    {
        return this.mLoginResult;
    }

    @Override
    public String toString()
    {
        return "DbxLoginResultWStatus{" +
            "mHttpStatus=" + this.mHttpStatus +
            "," + "mLoginResult=" + this.mLoginResult +
        "}";
    }
}
