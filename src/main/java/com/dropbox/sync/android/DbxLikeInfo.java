/*
 * Immutable record holding whether the user liked an item, plus two raw lists of names and account
 * ids. The lists are stored and returned by reference without copying, so a change made through
 * any holder shows in every other. toString prints all three fields.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxLikeInfo
{
    /*package*/ final boolean mLikedByUser;
    /*package*/ final ArrayList mLikeNames;
    /*package*/ final ArrayList mLikeAccountIds;

    public DbxLikeInfo(
        boolean pLikedByUser,
        ArrayList pLikeNames,
        ArrayList pLikeAccountIds)
    {
        this.mLikedByUser = pLikedByUser;
        this.mLikeNames = pLikeNames;
        this.mLikeAccountIds = pLikeAccountIds;
    }

    public boolean getLikedByUser()
    {
        return this.mLikedByUser;
    }

    /**
     * The field is a raw ArrayList, and this getter returns it as ArrayList<String> without
     * checking its elements.
     */
    public ArrayList<String> getLikeNames()
    {
        return this.mLikeNames;
    }

    public ArrayList<String> getLikeAccountIds()
    {
        return this.mLikeAccountIds;
    }

    @Override
    public String toString()
    {
        return "DbxLikeInfo{" +
            "mLikedByUser=" + this.mLikedByUser +
            "," + "mLikeNames=" + this.mLikeNames +
            "," + "mLikeAccountIds=" + this.mLikeAccountIds +
        "}";
    }
}
