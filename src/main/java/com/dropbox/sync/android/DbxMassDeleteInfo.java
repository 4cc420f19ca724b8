/*
 * Holds one fixed snapshot of a mass-delete candidate search. It stores an availability status,
 * two sets of local IDs with stats split by whether the photos are in Dropbox, four byte counts
 * and a list of further permissions. Getters return each field and toString prints them all.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
final public class DbxMassDeleteInfo {
    /**
     * Stores every argument as given with no checks, so any object argument may be null and the
     * byte counts may be any long value, including negative ones.
     */
    public DbxMassDeleteInfo(DbxMassDeleteAvailability status, DbxLocalIdsWithStats photosinDropbox, DbxLocalIdsWithStats photosNotinDropbox, long totalReclaimableBytes, long spaceAvailableBytes, long totalSpaceBytes, long totalMediaSpaceBytes, ArrayList additionalNeededPermissions) {
        this.mStatus = status;
        this.mPhotosInDropbox = photosinDropbox;
        this.mPhotosNotInDropbox = photosNotinDropbox;
        this.mTotalReclaimableBytes = totalReclaimableBytes;
        this.mSpaceAvailableBytes = spaceAvailableBytes;
        this.mTotalSpaceBytes = totalSpaceBytes;
        this.mTotalMediaSpaceBytes = totalMediaSpaceBytes;
        this.mAdditionalNeededPermissions = additionalNeededPermissions;
    }

    final DbxMassDeleteAvailability mStatus;
    final DbxLocalIdsWithStats mPhotosInDropbox;
    final DbxLocalIdsWithStats mPhotosNotInDropbox;
    final long mTotalReclaimableBytes;
    final long mSpaceAvailableBytes;
    final long mTotalSpaceBytes;
    final long mTotalMediaSpaceBytes;
    /**
     * Raw ArrayList whose element type is not fixed here; the reference passed in is kept, not
     * copied.
     */
    final ArrayList mAdditionalNeededPermissions;

    public DbxMassDeleteAvailability getStatus() {
        return mStatus;
    }

    public DbxLocalIdsWithStats getPhotosInDropbox() {
        return mPhotosInDropbox;
    }

    public DbxLocalIdsWithStats getPhotosNotInDropbox() {
        return mPhotosNotInDropbox;
    }

    public long getTotalReclaimableBytes() {
        return mTotalReclaimableBytes;
    }

    public long getSpaceAvailableBytes() {
        return mSpaceAvailableBytes;
    }

    public long getTotalSpaceBytes() {
        return mTotalSpaceBytes;
    }

    public long getTotalMediaSpaceBytes() {
        return mTotalMediaSpaceBytes;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object and
     * in toString.
     */
    public ArrayList getAdditionalNeededPermissions() {
        return mAdditionalNeededPermissions;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so toString does not throw
        // for a null field.
        return "DbxMassDeleteInfo" +
                "{" +
                "mStatus=" + mStatus +
                "," + "mPhotosInDropbox=" + mPhotosInDropbox +
                "," + "mPhotosNotInDropbox=" + mPhotosNotInDropbox +
                "," + "mTotalReclaimableBytes=" + mTotalReclaimableBytes +
                "," + "mSpaceAvailableBytes=" + mSpaceAvailableBytes +
                "," + "mTotalSpaceBytes=" + mTotalSpaceBytes +
                "," + "mTotalMediaSpaceBytes=" + mTotalMediaSpaceBytes +
                "," + "mAdditionalNeededPermissions=" + mAdditionalNeededPermissions +
                "}";
    }
}
