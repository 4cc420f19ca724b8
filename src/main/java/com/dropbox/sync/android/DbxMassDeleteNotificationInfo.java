/*
 * Fixed carrier for four byte counts about device space, media space and reclaimable space, with a
 * getter for each and a toString listing them.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
final public class DbxMassDeleteNotificationInfo {
    /**
     * Stores the four counts exactly as passed, with no range or consistency checks between them;
     * for example, a reclaimable count larger than the available count is kept.
     */
    public DbxMassDeleteNotificationInfo(long availableBytes, long deviceBytes, long totalMediaSpaceBytes, long reclaimableBytes) {
        this.mAvailableBytes = availableBytes;
        this.mDeviceBytes = deviceBytes;
        this.mTotalMediaSpaceBytes = totalMediaSpaceBytes;
        this.mReclaimableBytes = reclaimableBytes;
    }

    final long mAvailableBytes;
    final long mDeviceBytes;
    final long mTotalMediaSpaceBytes;
    final long mReclaimableBytes;

    public long getAvailableBytes() {
        return mAvailableBytes;
    }

    public long getDeviceBytes() {
        return mDeviceBytes;
    }

    public long getTotalMediaSpaceBytes() {
        return mTotalMediaSpaceBytes;
    }

    public long getReclaimableBytes() {
        return mReclaimableBytes;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, joined by commas inside braces.
        return "DbxMassDeleteNotificationInfo" +
                "{" +
                "mAvailableBytes=" + mAvailableBytes +
                "," + "mDeviceBytes=" + mDeviceBytes +
                "," + "mTotalMediaSpaceBytes=" + mTotalMediaSpaceBytes +
                "," + "mReclaimableBytes=" + mReclaimableBytes +
                "}";
    }
}
