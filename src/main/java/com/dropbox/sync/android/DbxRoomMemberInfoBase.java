package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public class DbxRoomMemberInfoBase {


    /**
     * Arguments are assigned by position. Several are Strings, so swapping two of them compiles
     * without error.
     */
    public DbxRoomMemberInfoBase(String arg_mId, String arg_mDisplayName, String arg_mFirstName, String arg_mListingSortKey, String arg_mNamingSortKey, String arg_mAccountId, DbxContactVectorType arg_mContactVectorType, String arg_mContactVectorData, boolean arg_mIsCarouselUser, long arg_mAccountPhotoVersion, boolean arg_mViewerCanRemove) {
        this.mId = arg_mId;
        this.mDisplayName = arg_mDisplayName;
        this.mFirstName = arg_mFirstName;
        this.mListingSortKey = arg_mListingSortKey;
        this.mNamingSortKey = arg_mNamingSortKey;
        this.mAccountId = arg_mAccountId;
        this.mContactVectorType = arg_mContactVectorType;
        this.mContactVectorData = arg_mContactVectorData;
        this.mIsCarouselUser = arg_mIsCarouselUser;
        this.mAccountPhotoVersion = arg_mAccountPhotoVersion;
        this.mViewerCanRemove = arg_mViewerCanRemove;
    }


    // @brief A unique ID for this member.
    public String getId() {
        return mId;
    }

    // @brief Name for this user.
    public String getDisplayName() {
        return mDisplayName;
    }

    // @brief First name for this user.
    public String getFirstName() {
        return mFirstName;
    }

    // @brief Sort key for the listing view.
    public String getListingSortKey() {
        return mListingSortKey;
    }

    // @brief Sort key used when ordering members by name.
    public String getNamingSortKey() {
        return mNamingSortKey;
    }

    // @brief Account identifier for this user.
    public String getAccountId() {
        return mAccountId;
    }

    // @brief Kind of contact data held in getContactVectorData().
    public DbxContactVectorType getContactVectorType() {
        return mContactVectorType;
    }

    public String getContactVectorData() {
        return mContactVectorData;
    }

    // @brief Whether this member is a Carousel user.
    public boolean getIsCarouselUser() {
        return mIsCarouselUser;
    }

    // @brief Version of the user's account photo.
    public long getAccountPhotoVersion() {
        return mAccountPhotoVersion;
    }

    // @brief Is this user allowed to be removed by the current viewer?
    public boolean getViewerCanRemove() {
        return mViewerCanRemove;
    }

    @Override
    public String toString() {
        return "DbxRoomMemberInfoBase{mId=" + mId + ",mDisplayName=" + mDisplayName + ",mFirstName=" + mFirstName + ",mListingSortKey=" + mListingSortKey + ",mNamingSortKey=" + mNamingSortKey + ",mAccountId=" + mAccountId + ",mContactVectorType=" + mContactVectorType + ",mContactVectorData=" + mContactVectorData + ",mIsCarouselUser=" + mIsCarouselUser + ",mAccountPhotoVersion=" + mAccountPhotoVersion + ",mViewerCanRemove=" + mViewerCanRemove + "}";
    }

    /**
     * DbxRoomMemberInfo bases equals and hashCode on this field, so it must be non-null.
     */
    final String mId;

    final String mDisplayName;

    final String mFirstName;

    final String mListingSortKey;

    /**
     * DbxRoomMemberInfo.compareTo orders by this key and treats null or empty as "sort last".
     */
    final String mNamingSortKey;

    final String mAccountId;

    /**
     * This must be non-null if the member is parceled, because its ordinal is written.
     */
    final DbxContactVectorType mContactVectorType;

    final String mContactVectorData;

    final boolean mIsCarouselUser;

    /**
     * This is written to a parcel as a long. Keep it a long to match the parcel layout.
     */
    final long mAccountPhotoVersion;

    final boolean mViewerCanRemove;

}
