/*
 * Immutable pair of a DbxHttpStatus and a DbxLoginInfo. Both values are stored as passed, and the
 * constructor checks no link between the status and whether login info is present. toString prints
 * both fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxLoginInfoWStatus
{
    /*package*/ final DbxHttpStatus mHttpStatus;
    /*package*/ final DbxLoginInfo mLoginInfo;

    public DbxLoginInfoWStatus(
        DbxHttpStatus pHttpStatus,
        DbxLoginInfo pLoginInfo)
    {
        this.mHttpStatus = pHttpStatus;
        this.mLoginInfo = pLoginInfo;
    }

    public DbxHttpStatus getHttpStatus()
    {
        return this.mHttpStatus;
    }

    public DbxLoginInfo getLoginInfo()
    {
        return this.mLoginInfo;
    }

    @Override
    public String toString()
    {
        return "DbxLoginInfoWStatus{" +
            "mHttpStatus=" + this.mHttpStatus +
            "," + "mLoginInfo=" + this.mLoginInfo +
        "}";
    }
}
