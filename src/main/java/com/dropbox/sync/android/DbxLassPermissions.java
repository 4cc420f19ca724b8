/*
 * Immutable pair of boolean flags, one stored as mLinkEnabled and one as mNonmembersCanPost, set
 * in the constructor and read through getters. Being primitives, neither flag can be null, and
 * toString prints both.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxLassPermissions
{
    /*package*/ final boolean mLinkEnabled;
    /*package*/ final boolean mNonmembersCanPost;

    /**
     * Both parameters are booleans, so passing them in swapped order still compiles; callers must
     * keep the link flag first.
     */
    public DbxLassPermissions(
        boolean pLinkEnabled,
        boolean pNonmembersCanPost)
    {
        this.mLinkEnabled = pLinkEnabled;
        this.mNonmembersCanPost = pNonmembersCanPost;
    }

    public boolean getLinkEnabled()
    {
        return this.mLinkEnabled;
    }

    public boolean getNonmembersCanPost()
    {
        return this.mNonmembersCanPost;
    }

    @Override
    public String toString()
    {
        return "DbxLassPermissions{" +
            "mLinkEnabled=" + this.mLinkEnabled +
            "," + "mNonmembersCanPost=" + this.mNonmembersCanPost +
        "}";
    }
}
