/*
 * Immutable login outcome made of a flag saying whether two-factor is required, a DbxLoginInfo and
 * a DbxTwofactorInfo. The constructor stores all three independently and checks no relation
 * between the flag and which of the two objects is set. toString prints all three fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxLoginResult
{
    /*package*/ final boolean mRequiresTwofactor;
    /*package*/ final DbxLoginInfo mLoginInfo;
    /*package*/ final DbxTwofactorInfo mTwofactorInfo;

    public DbxLoginResult(
        boolean pRequiresTwofactor,
        DbxLoginInfo pLoginInfo,
        DbxTwofactorInfo pTwofactorInfo)
    {
        this.mRequiresTwofactor = pRequiresTwofactor;
        this.mLoginInfo = pLoginInfo;
        this.mTwofactorInfo = pTwofactorInfo;
    }

    public boolean getRequiresTwofactor()
    {
        return this.mRequiresTwofactor;
    }

    public DbxLoginInfo getLoginInfo()
    {
        return this.mLoginInfo;
    }

    public DbxTwofactorInfo getTwofactorInfo()
    {
        return this.mTwofactorInfo;
    }

    @Override
    public String toString()
    {
        return "DbxLoginResult{" +
            "mRequiresTwofactor=" + this.mRequiresTwofactor +
            "," + "mLoginInfo=" + this.mLoginInfo +
            "," + "mTwofactorInfo=" + this.mTwofactorInfo +
        "}";
    }
}
