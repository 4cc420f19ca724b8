package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * One event (group of photos) of the events model.
 */
@JniGen
public final class DbxEventInfo {
    /* package */ final String mId;

    /* package */ final String mPlaceName;

    /* package */ final String mSortKey;

    public DbxEventInfo(String id, String placeName, String sortKey) {
        mId = id;
        mPlaceName = placeName;
        mSortKey = sortKey;
    }

    public String getId() {
        return mId;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public String getSortKey() {
        return mSortKey;
    }
}
