/*
 * Immutable value describing one album: its id, name, two timestamps, item count, share link and
 * optional cover file id. The constructor sets the fields once and the getters return them
 * unchanged. There is no equals or hashCode, so instances compare by identity.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxAlbumInfo {

    final long mLuid;

    final String mName;

    final long mCreationTimeMs;

    final long mUpdateTimeMs;

    final int mNumItems;

    final String mShareLink;

    /**
     * Boxed Long, so null can be stored here, unlike the primitive id and time fields.
     */
    final Long mCoverFileLuid;

    /**
     * No validation: the strings may be null, and the counts and times may hold any value.
     */
    public DbxAlbumInfo(long mLuid, String mName, long mCreationTimeMs, long mUpdateTimeMs, int mNumItems, String mShareLink, Long mCoverFileLuid) {
        this.mLuid = mLuid;
        this.mName = mName;
        this.mCreationTimeMs = mCreationTimeMs;
        this.mUpdateTimeMs = mUpdateTimeMs;
        this.mNumItems = mNumItems;
        this.mShareLink = mShareLink;
        this.mCoverFileLuid = mCoverFileLuid;
    }

    public long getLuid() {
        return mLuid;
    }

    public String getName() {
        return mName;
    }

    public long getCreationTimeMs() {
        return mCreationTimeMs;
    }

    public long getUpdateTimeMs() {
        return mUpdateTimeMs;
    }

    public int getNumItems() {
        return mNumItems;
    }

    public String getShareLink() {
        return mShareLink;
    }

    public Long getCoverFileLuid() {
        return mCoverFileLuid;
    }

    @Override
    public String toString() {
        return "DbxAlbumInfo{mLuid=" + mLuid + ",mName=" + mName + ",mCreationTimeMs=" + mCreationTimeMs + ",mUpdateTimeMs=" + mUpdateTimeMs + ",mNumItems=" + mNumItems + ",mShareLink=" + mShareLink + ",mCoverFileLuid=" + mCoverFileLuid + "}";
    }
}
