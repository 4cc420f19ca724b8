/*
 * Describes one collection: id, creation and update times kept as strings, a name, a cover-photo
 * flag with its DbxPhotoItem, an item count and a share link. Fields are final and set once in the
 * constructor; getters return them unchanged.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCollectionInfo {
    final int mCount;
    final DbxPhotoItem mCoverFile;
    /**
     * Times are Strings, not parsed dates, so any ordering or arithmetic is left to the caller.
     */
    final String mCreationTime;
    /**
     * Stored apart from mCoverFile; the constructor does not check that the flag and the cover
     * object agree.
     */
    final boolean mHasCoverPhoto;
    final String mId;
    final String mName;
    final String mShareLink;
    final String mUpdateTime;

    public DbxCollectionInfo(String mId, String mCreationTime, String mUpdateTime, String mName, boolean mHasCoverPhoto, DbxPhotoItem mCoverFile, int mCount, String mShareLink) {
        this.mId = mId;
        this.mCreationTime = mCreationTime;
        this.mUpdateTime = mUpdateTime;
        this.mName = mName;
        this.mHasCoverPhoto = mHasCoverPhoto;
        this.mCoverFile = mCoverFile;
        this.mCount = mCount;
        this.mShareLink = mShareLink;
    }

    public String getId() {
        return this.mId;
    }

    public String getCreationTime() {
        return this.mCreationTime;
    }

    public String getUpdateTime() {
        return this.mUpdateTime;
    }

    public String getName() {
        return this.mName;
    }

    public boolean getHasCoverPhoto() {
        return this.mHasCoverPhoto;
    }

    public DbxPhotoItem getCoverFile() {
        return this.mCoverFile;
    }

    public int getCount() {
        return this.mCount;
    }

    public String getShareLink() {
        return this.mShareLink;
    }

    public String toString() {
        return "DbxCollectionInfo{mId=" + this.mId + ",mCreationTime=" + this.mCreationTime + ",mUpdateTime=" + this.mUpdateTime + ",mName=" + this.mName + ",mHasCoverPhoto=" + this.mHasCoverPhoto + ",mCoverFile=" + this.mCoverFile + ",mCount=" + this.mCount + ",mShareLink=" + this.mShareLink + "}";
    }
}
