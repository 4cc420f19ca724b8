/*
 * Immutable pair of a local id string and the string stored as mCuHash8, both set once in the
 * constructor and read through getters. Neither value is checked, so either may be null, and
 * toString prints both as given.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxImportedPhoto
{
    /*package*/ final String mLocalId;
    /*package*/ final String mCuHash8;

    public DbxImportedPhoto(
        String pLocalId,
        String pCuHash8)
    {
        this.mLocalId = pLocalId;
        this.mCuHash8 = pCuHash8;
    }

    public String getLocalId()
    {
        return this.mLocalId;
    }

    public String getCuHash8()
    {
        return this.mCuHash8;
    }

    @Override
    public String toString()
    {
        return "DbxImportedPhoto{" +
            "mLocalId=" + this.mLocalId +
            "," + "mCuHash8=" + this.mCuHash8 +
        "}";
    }
}
