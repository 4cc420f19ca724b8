/*
 * Immutable section holding a title and an untyped list of server ids. The list is returned
 * exactly as the constructor received it.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxFeaturedPhotosRespSection {
    /* package */ final String mTitle;

    /* package */ final ArrayList mServerIds;

    public DbxFeaturedPhotosRespSection(
            String title,
            ArrayList serverIds) {
        mTitle = title;
        mServerIds = serverIds;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList getServerIds() {
        return mServerIds;
    }
}
