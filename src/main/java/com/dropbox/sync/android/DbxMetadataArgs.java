/*
 * Fixed bundle of twelve values: a room name, three member lists, a count, several flags, a boxed
 * photo ID, a poster name and a list of removed item IDs. Each field has a getter, and toString
 * prints all twelve.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxMetadataArgs {
    final String mRoomName;
    /**
     * The three member lists and the removed-ID list are raw ArrayLists; the constructor keeps
     * each reference passed in and the getters return the same objects, so outside changes are
     * visible here.
     */
    final ArrayList mMemberNames;
    final ArrayList mMemberContactVectors;
    final ArrayList mMemberContactVectorTypes;
    final int mNumOthers;
    final boolean mIsSelfAdded;
    /**
     * A boxed Long rather than a long, so unlike the primitive fields it can be null; unboxing it
     * into a long when it is null throws NullPointerException.
     */
    final Long mPhotoLuid;
    final boolean mIsVideo;
    final boolean mLikeStatus;
    final boolean mSelfPostedPhoto;
    final String mPosterName;
    final ArrayList mRemovedItemIds;

    /**
     * Assigns all twelve fields in parameter order with no null or range checks; numOthers may be
     * any int, including a negative one.
     */
    public DbxMetadataArgs(String roomName, ArrayList memberNames, ArrayList memberContactVectors, ArrayList memberContactVectorTypes, int numOthers, boolean isSelfAdded, Long photoLuid, boolean isVideo, boolean likeStatus, boolean selfPostedPhoto, String posterName, ArrayList removedItemIds) {
        this.mRoomName = roomName;
        this.mMemberNames = memberNames;
        this.mMemberContactVectors = memberContactVectors;
        this.mMemberContactVectorTypes = memberContactVectorTypes;
        this.mNumOthers = numOthers;
        this.mIsSelfAdded = isSelfAdded;
        this.mPhotoLuid = photoLuid;
        this.mIsVideo = isVideo;
        this.mLikeStatus = likeStatus;
        this.mSelfPostedPhoto = selfPostedPhoto;
        this.mPosterName = posterName;
        this.mRemovedItemIds = removedItemIds;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public ArrayList getMemberNames() {
        return mMemberNames;
    }

    public ArrayList getMemberContactVectors() {
        return mMemberContactVectors;
    }

    public ArrayList getMemberContactVectorTypes() {
        return mMemberContactVectorTypes;
    }

    public int getNumOthers() {
        return mNumOthers;
    }

    public boolean getIsSelfAdded() {
        return mIsSelfAdded;
    }

    /**
     * May return null, so compare with null before unboxing.
     */
    public Long getPhotoLuid() {
        return mPhotoLuid;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    public boolean getLikeStatus() {
        return mLikeStatus;
    }

    public boolean getSelfPostedPhoto() {
        return mSelfPostedPhoto;
    }

    public String getPosterName() {
        return mPosterName;
    }

    public ArrayList getRemovedItemIds() {
        return mRemovedItemIds;
    }

    @Override
    public String toString() {
        // Null strings, lists and the Long each print as null, so toString does not throw for a
        // null field; lists print through ArrayList's own toString.
        return "DbxMetadataArgs" +
                "{" +
                "mRoomName=" + mRoomName +
                "," + "mMemberNames=" + mMemberNames +
                "," + "mMemberContactVectors=" + mMemberContactVectors +
                "," + "mMemberContactVectorTypes=" + mMemberContactVectorTypes +
                "," + "mNumOthers=" + mNumOthers +
                "," + "mIsSelfAdded=" + mIsSelfAdded +
                "," + "mPhotoLuid=" + mPhotoLuid +
                "," + "mIsVideo=" + mIsVideo +
                "," + "mLikeStatus=" + mLikeStatus +
                "," + "mSelfPostedPhoto=" + mSelfPostedPhoto +
                "," + "mPosterName=" + mPosterName +
                "," + "mRemovedItemIds=" + mRemovedItemIds +
                "}";
    }
}
