/*
 * Immutable entry that ties a photo item's metadata to an id, a sort key and an update time. The
 * getters return the fields as stored, and toString embeds the metadata's own toString; no equals
 * or hashCode is defined.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxAlbumItem {

    final long mLuid;

    final String mSortKey;

    final long mUpdateTimeMs;

    final DbxPhotoItem mMetadata;

    public DbxAlbumItem(long mLuid, String mSortKey, long mUpdateTimeMs, DbxPhotoItem mMetadata) {
        this.mLuid = mLuid;
        this.mSortKey = mSortKey;
        this.mUpdateTimeMs = mUpdateTimeMs;
        this.mMetadata = mMetadata;
    }

    public long getLuid() {
        return mLuid;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public long getUpdateTimeMs() {
        return mUpdateTimeMs;
    }

    public DbxPhotoItem getMetadata() {
        return mMetadata;
    }

    @Override
    public String toString() {
        return "DbxAlbumItem{mLuid=" + mLuid + ",mSortKey=" + mSortKey + ",mUpdateTimeMs=" + mUpdateTimeMs + ",mMetadata=" + mMetadata + "}";
    }
}
