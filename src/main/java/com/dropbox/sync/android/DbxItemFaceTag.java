/*
 * Immutable link between one server id and a list of face tags. The list is stored and returned by
 * reference, without a copy.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxItemFaceTag {
    /* package */ final String mServerId;

    /* package */ final ArrayList mFaceTags;

    public DbxItemFaceTag(
            String serverId,
            ArrayList faceTags) {
        mServerId = serverId;
        mFaceTags = faceTags;
    }

    public String getServerId() {
        return mServerId;
    }

    public ArrayList getFaceTags() {
        return mFaceTags;
    }
}
