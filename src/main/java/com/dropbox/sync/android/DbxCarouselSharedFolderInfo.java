/*
 * Holds a shared folder's read-only flag, mount point, and owner id and name, all fixed at
 * construction and read through getters; toString lists them in constructor order.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCarouselSharedFolderInfo {
    final String mMountPoint;
    final String mOwnerId;
    final String mOwnerName;
    final boolean mReadOnly;

    /**
     * Three Strings share one type, so swapping mountPoint, ownerId and ownerName compiles without
     * error.
     */
    public DbxCarouselSharedFolderInfo(boolean mReadOnly, String mMountPoint, String mOwnerId, String mOwnerName) {
        this.mReadOnly = mReadOnly;
        this.mMountPoint = mMountPoint;
        this.mOwnerId = mOwnerId;
        this.mOwnerName = mOwnerName;
    }

    public boolean getReadOnly() {
        return this.mReadOnly;
    }

    public String getMountPoint() {
        return this.mMountPoint;
    }

    public String getOwnerId() {
        return this.mOwnerId;
    }

    public String getOwnerName() {
        return this.mOwnerName;
    }

    public String toString() {
        return "DbxCarouselSharedFolderInfo{mReadOnly=" + this.mReadOnly + ",mMountPoint=" + this.mMountPoint + ",mOwnerId=" + this.mOwnerId + ",mOwnerName=" + this.mOwnerName + "}";
    }
}
