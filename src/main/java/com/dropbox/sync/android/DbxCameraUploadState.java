/*
 * Immutable snapshot of camera upload progress. It holds a status, the luid now uploading,
 * remaining counts overall and per media type, and forced-upload details. The constructor sets
 * every field, plain getters expose them, and toString prints all ten.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxCameraUploadState {
    final DbxCameraUploadStatus mStatus;
    /**
     * This is a boxed Long, so it can be null; unboxing a null into a long throws
     * NullPointerException.
     */
    final Long mCurrentlyUploadingLuid;
    /**
     * Nothing here enforces a relation between the total and the video and image counts; each is
     * stored as given.
     */
    final int mRemainingUploadCount;
    final int mRemainingVideoUploadCount;
    final int mRemainingImageUploadCount;

    /**
     * These three are boxed Integer, unlike the remaining counts, so they may be null; check
     * before unboxing them into int.
     */
    final Integer mNumTotalForcedUploads;
    final Integer mNumVideoForcedUploads;
    final Integer mNumImageForcedUploads;
    /**
     * This raw ArrayList is stored by reference, and getForcedUploadLuids returns that same list.
     * Changes made through it therefore show up in this state and in its toString output.
     */
    final ArrayList mForcedUploadLuids;
    final DbxCameraUploadForcedUploadReason mForceUploadReason;

    public DbxCameraUploadState(
        DbxCameraUploadStatus status,
        Long currentlyUploadingLuid,
        int remainingUploadCount,
        int remainingVideoUploadCount,
        int remainingImageUploadCount,
        Integer numTotalForcedUploads,
        Integer numVideoForcedUploads,
        Integer numImageForcedUploads,
        ArrayList forcedUploadLuids,
        DbxCameraUploadForcedUploadReason forceUploadReason
    ) {
        this.mStatus = status;
        this.mCurrentlyUploadingLuid = currentlyUploadingLuid;
        this.mRemainingUploadCount = remainingUploadCount;
        this.mRemainingVideoUploadCount = remainingVideoUploadCount;
        this.mRemainingImageUploadCount = remainingImageUploadCount;
        this.mNumTotalForcedUploads = numTotalForcedUploads;
        this.mNumVideoForcedUploads = numVideoForcedUploads;
        this.mNumImageForcedUploads = numImageForcedUploads;
        this.mForcedUploadLuids = forcedUploadLuids;
        this.mForceUploadReason = forceUploadReason;
    }

    public DbxCameraUploadStatus getStatus() {
        return this.mStatus;
    }

    public Long getCurrentlyUploadingLuid() {
        return this.mCurrentlyUploadingLuid;
    }

    public int getRemainingUploadCount() {
        return this.mRemainingUploadCount;
    }

    public int getRemainingVideoUploadCount() {
        return this.mRemainingVideoUploadCount;
    }

    public int getRemainingImageUploadCount() {
        return this.mRemainingImageUploadCount;
    }

    public Integer getNumTotalForcedUploads() {
        return this.mNumTotalForcedUploads;
    }

    public Integer getNumVideoForcedUploads() {
        return this.mNumVideoForcedUploads;
    }

    public Integer getNumImageForcedUploads() {
        return this.mNumImageForcedUploads;
    }

    public ArrayList getForcedUploadLuids() {
        return this.mForcedUploadLuids;
    }

    public DbxCameraUploadForcedUploadReason getForceUploadReason() {
        return this.mForceUploadReason;
    }

    /**
     * A null boxed field or list prints as "null", for example mCurrentlyUploadingLuid=null.
     */
    public String toString() {
        return "DbxCameraUploadState{"
            + "mStatus=" + this.mStatus
            + ",mCurrentlyUploadingLuid=" + this.mCurrentlyUploadingLuid
            + ",mRemainingUploadCount=" + this.mRemainingUploadCount
            + ",mRemainingVideoUploadCount=" + this.mRemainingVideoUploadCount
            + ",mRemainingImageUploadCount=" + this.mRemainingImageUploadCount
            + ",mNumTotalForcedUploads=" + this.mNumTotalForcedUploads
            + ",mNumVideoForcedUploads=" + this.mNumVideoForcedUploads
            + ",mNumImageForcedUploads=" + this.mNumImageForcedUploads
            + ",mForcedUploadLuids=" + this.mForcedUploadLuids
            + ",mForceUploadReason=" + this.mForceUploadReason
            + "}";
    }
}
