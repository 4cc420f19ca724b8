/*
 * Snapshot of four independent activity flags: whether a delta is being processed, camera uploads
 * are pending, room operations are runnable, and thumbnails remain to prefetch. Values are fixed
 * at construction, so reflecting any change needs a new instance.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class DbxCollectionsStatus {
    final boolean mHasPendingCameraUploads;
    final boolean mHasRunnableRoomOps;
    final boolean mHasThumbsToPrefetch;
    final boolean mIsProcessingDelta;

    /**
     * Four booleans in a row: the compiler cannot catch swapped arguments, so callers must follow
     * this order, which differs from field declaration order.
     */
    public DbxCollectionsStatus(boolean mIsProcessingDelta, boolean mHasPendingCameraUploads, boolean mHasRunnableRoomOps, boolean mHasThumbsToPrefetch) {
        this.mIsProcessingDelta = mIsProcessingDelta;
        this.mHasPendingCameraUploads = mHasPendingCameraUploads;
        this.mHasRunnableRoomOps = mHasRunnableRoomOps;
        this.mHasThumbsToPrefetch = mHasThumbsToPrefetch;
    }

    public boolean getIsProcessingDelta() {
        return this.mIsProcessingDelta;
    }

    public boolean getHasPendingCameraUploads() {
        return this.mHasPendingCameraUploads;
    }

    public boolean getHasRunnableRoomOps() {
        return this.mHasRunnableRoomOps;
    }

    public boolean getHasThumbsToPrefetch() {
        return this.mHasThumbsToPrefetch;
    }

    public String toString() {
        return "DbxCollectionsStatus{mIsProcessingDelta=" + this.mIsProcessingDelta + ",mHasPendingCameraUploads=" + this.mHasPendingCameraUploads + ",mHasRunnableRoomOps=" + this.mHasRunnableRoomOps + ",mHasThumbsToPrefetch=" + this.mHasThumbsToPrefetch + "}";
    }
}
