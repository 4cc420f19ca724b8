/*
 * Immutable holder for one photo or video record: the constructor copies each argument into a
 * final field of the same name, each getter returns its field, and toString prints them all.
 * Nothing is validated or converted, so ranges and null handling are whatever the caller supplies.
 * The boxed Integer fields (the video durations, width and height) may be null, as the placeholder
 * in DbxPhotoItem shows, while the primitive fields always hold a value.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * The fields are package-private and final, so subclasses in this package, such as DbxPhotoItem,
 * read mId and mSortKey directly and do not go through the getters.
 */
@JniGen
public class DbxPhotoItemBase {
    /*package*/ final long mId;
    /*package*/ final java.lang.String mSortKey;
    /*package*/ final long mFileSize;
    /*package*/ final boolean mIsVideo;
    /*package*/ final long mTimeTakenMs;
    /*package*/ final int mMonthId;
    /*package*/ final boolean mHasChangedSinceUpload;
    /*package*/ final java.lang.String mLastEditedBy;
    /*package*/ final java.lang.String mLastEditedById;
    /*package*/ final long mParentItemId;
    /*package*/ final java.lang.Integer mVideoDurationMs;
    /*package*/ final java.lang.Integer mVideoPresentationDurationMs;
    /*package*/ final double mLargeThumbScore;
    /*package*/ final DbxPhotoExistsOnServerOrLocal mExistsOnServerOrLocal;
    /*package*/ final boolean mUploadCompletePendingDeltaAck;
    /*package*/ final long mDateRemovedUtcMs;
    /*package*/ final DbxCarouselSharedFolderInfo mSharedFolderInfo;
    /*package*/ final java.lang.String mBlocklistHash;
    /*package*/ final java.lang.Integer mWidthPx;
    /*package*/ final java.lang.Integer mHeightPx;
    /*package*/ final ArrayList mFaces;
    /*package*/ final DbxImageFrame mSquareSmartCrop;
    /*package*/ final DbxPhotoItemType mType;
    /*package*/ final java.lang.String mKeptFrom;

    /**
     * Callers pass 24 positional arguments, and many neighbours share a type, so swapping widthPx
     * and heightPx, or timeTakenMs and dateRemovedUtcMs, would still compile; every call site has
     * to follow this exact order.
     */
    public DbxPhotoItemBase(
        long id,
        java.lang.String sortKey,
        long fileSize,
        boolean isVideo,
        long timeTakenMs,
        int monthId,
        boolean hasChangedSinceUpload,
        java.lang.String lastEditedBy,
        java.lang.String lastEditedById,
        long parentItemId,
        java.lang.Integer videoDurationMs,
        java.lang.Integer videoPresentationDurationMs,
        double largeThumbScore,
        DbxPhotoExistsOnServerOrLocal existsOnServerOrLocal,
        boolean uploadCompletePendingDeltaAck,
        long dateRemovedUtcMs,
        DbxCarouselSharedFolderInfo sharedFolderInfo,
        java.lang.String blocklistHash,
        java.lang.Integer widthPx,
        java.lang.Integer heightPx,
        ArrayList faces,
        DbxImageFrame squareSmartCrop,
        DbxPhotoItemType type,
        java.lang.String keptFrom
    )
    {
        // DbxPhotoItem's equals and hashCode read this id directly.
        this.mId = id;
        // DbxPhotoItem orders by this key, and its compareTo throws on null, so items that get
        // sorted need a non-null key.
        this.mSortKey = sortKey;
        this.mFileSize = fileSize;
        this.mIsVideo = isVideo;
        this.mTimeTakenMs = timeTakenMs;
        this.mMonthId = monthId;
        this.mHasChangedSinceUpload = hasChangedSinceUpload;
        this.mLastEditedBy = lastEditedBy;
        this.mLastEditedById = lastEditedById;
        this.mParentItemId = parentItemId;
        // May be null; unboxing the result of getVideoDurationMs() into an int throws
        // NullPointerException in that case.
        this.mVideoDurationMs = videoDurationMs;
        this.mVideoPresentationDurationMs = videoPresentationDurationMs;
        this.mLargeThumbScore = largeThumbScore;
        // DbxPhotoItem.getIsLocalOnly() reads this value, so it decides whether an item counts as
        // local only.
        this.mExistsOnServerOrLocal = existsOnServerOrLocal;
        this.mUploadCompletePendingDeltaAck = uploadCompletePendingDeltaAck;
        this.mDateRemovedUtcMs = dateRemovedUtcMs;
        this.mSharedFolderInfo = sharedFolderInfo;
        this.mBlocklistHash = blocklistHash;
        this.mWidthPx = widthPx;
        this.mHeightPx = heightPx;
        // The list reference is stored as passed, so the final field fixes which list is held but
        // not what it contains; getFaces() returns that same list.
        this.mFaces = faces;
        this.mSquareSmartCrop = squareSmartCrop;
        this.mType = type;
        this.mKeptFrom = keptFrom;
    }

    public long getId()
    {
        return mId;
    }

    public java.lang.String getSortKey()
    {
        return mSortKey;
    }

    public long getFileSize()
    {
        return mFileSize;
    }

    public boolean getIsVideo()
    {
        return mIsVideo;
    }

    public long getTimeTakenMs()
    {
        return mTimeTakenMs;
    }

    public int getMonthId()
    {
        return mMonthId;
    }

    public boolean getHasChangedSinceUpload()
    {
        return mHasChangedSinceUpload;
    }

    public java.lang.String getLastEditedBy()
    {
        return mLastEditedBy;
    }

    public java.lang.String getLastEditedById()
    {
        return mLastEditedById;
    }

    public long getParentItemId()
    {
        return mParentItemId;
    }

    public java.lang.Integer getVideoDurationMs()
    {
        return mVideoDurationMs;
    }

    public java.lang.Integer getVideoPresentationDurationMs()
    {
        return mVideoPresentationDurationMs;
    }

    public double getLargeThumbScore()
    {
        return mLargeThumbScore;
    }

    public DbxPhotoExistsOnServerOrLocal getExistsOnServerOrLocal()
    {
        return mExistsOnServerOrLocal;
    }

    public boolean getUploadCompletePendingDeltaAck()
    {
        return mUploadCompletePendingDeltaAck;
    }

    public long getDateRemovedUtcMs()
    {
        return mDateRemovedUtcMs;
    }

    public DbxCarouselSharedFolderInfo getSharedFolderInfo()
    {
        return mSharedFolderInfo;
    }

    public java.lang.String getBlocklistHash()
    {
        return mBlocklistHash;
    }

    public java.lang.Integer getWidthPx()
    {
        return mWidthPx;
    }

    public java.lang.Integer getHeightPx()
    {
        return mHeightPx;
    }

    /**
     * Returns a raw ArrayList, so callers must cast the elements themselves; the element type is
     * not declared here.
     */
    public ArrayList getFaces()
    {
        return mFaces;
    }

    public DbxImageFrame getSquareSmartCrop()
    {
        return mSquareSmartCrop;
    }

    /**
     * Stored independently of mIsVideo; this class does not derive one from the other.
     */
    public DbxPhotoItemType getType()
    {
        return mType;
    }

    public java.lang.String getKeptFrom()
    {
        return mKeptFrom;
    }

    @Override
    public java.lang.String toString()
    {
        // String concatenation turns null fields into the text null and calls toString on the
        // rest, including each element of mFaces through the list's own toString. The class name
        // printed is DbxPhotoItemBase even for a DbxPhotoItem, because DbxPhotoItem does not
        // override this method.
        return "DbxPhotoItemBase" + "{" +
            "mId=" + mId + "," +
            "mSortKey=" + mSortKey + "," +
            "mFileSize=" + mFileSize + "," +
            "mIsVideo=" + mIsVideo + "," +
            "mTimeTakenMs=" + mTimeTakenMs + "," +
            "mMonthId=" + mMonthId + "," +
            "mHasChangedSinceUpload=" + mHasChangedSinceUpload + "," +
            "mLastEditedBy=" + mLastEditedBy + "," +
            "mLastEditedById=" + mLastEditedById + "," +
            "mParentItemId=" + mParentItemId + "," +
            "mVideoDurationMs=" + mVideoDurationMs + "," +
            "mVideoPresentationDurationMs=" + mVideoPresentationDurationMs + "," +
            "mLargeThumbScore=" + mLargeThumbScore + "," +
            "mExistsOnServerOrLocal=" + mExistsOnServerOrLocal + "," +
            "mUploadCompletePendingDeltaAck=" + mUploadCompletePendingDeltaAck + "," +
            "mDateRemovedUtcMs=" + mDateRemovedUtcMs + "," +
            "mSharedFolderInfo=" + mSharedFolderInfo + "," +
            "mBlocklistHash=" + mBlocklistHash + "," +
            "mWidthPx=" + mWidthPx + "," +
            "mHeightPx=" + mHeightPx + "," +
            "mFaces=" + mFaces + "," +
            "mSquareSmartCrop=" + mSquareSmartCrop + "," +
            "mType=" + mType + "," +
            "mKeptFrom=" + mKeptFrom +
            "}";
    }

}
