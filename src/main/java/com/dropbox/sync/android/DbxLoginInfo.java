/*
 * Immutable login record holding a uid, a token key, a token secret and a DbxAccountInfo2. All
 * four values are stored as passed, with no null checks, and are read back through getters.
 * toString includes every field, the token key and token secret among them. Three of the
 * constructor parameters are Strings, so callers must keep the order uid, key, secret.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxLoginInfo
{
    /*package*/ final String mUid;
    /*package*/ final String mTokenKey;
    /*package*/ final String mTokenSecret;
    /*package*/ final DbxAccountInfo2 mAccountInfo;

    public DbxLoginInfo(
        String pUid,
        String pTokenKey,
        String pTokenSecret,
        DbxAccountInfo2 pAccountInfo)
    {
        this.mUid = pUid;
        this.mTokenKey = pTokenKey;
        this.mTokenSecret = pTokenSecret;
        this.mAccountInfo = pAccountInfo;
    }

    public String getUid()
    {
        return this.mUid;
    }

    public String getTokenKey()
    {
        return this.mTokenKey;
    }

    public String getTokenSecret()
    {
        return this.mTokenSecret;
    }

    public DbxAccountInfo2 getAccountInfo()
    {
        return this.mAccountInfo;
    }

    @Override
    public String toString()
    {
        return "DbxLoginInfo{" +
            "mUid=" + this.mUid +
            "," + "mTokenKey=" + this.mTokenKey +
            "," + "mTokenSecret=" + this.mTokenSecret +
            "," + "mAccountInfo=" + this.mAccountInfo +
        "}";
    }
}
