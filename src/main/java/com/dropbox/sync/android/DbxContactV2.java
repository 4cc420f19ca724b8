/*
 * Holds one contact's full record: names, raw lists of emails, phone numbers, mFacebookIds and
 * group members, a DbxContactType, account and pairing ids, a photo URL, team and self flags, and
 * both an int and a String sort key. The nineteen fields are final and set only by the
 * constructor, and each getter returns its field as stored, so the four lists are shared with
 * whoever built the object. toString prints all fields in constructor order.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

@JniGen
public final class DbxContactV2 {
    final String mDbxAccountId;
    final String mDisplayDetail;
    final String mDisplayName;
    /**
     * Raw ArrayList: element types are unchecked here, and a caller may cast elements to any type
     * without a compile error.
     */
    final ArrayList mEmails;
    final ArrayList mFacebookIds;
    final String mFname;
    final boolean mHasCarousel;
    final boolean mIsMe;
    final boolean mIsTeam;
    final String mLname;
    final String mPairedAccountId;
    final String mPhotoUrl;
    final ArrayList mPhoneNumbers;
    /**
     * Two sort keys are kept, mSortKey as an int and mServerSortKey as a String; nothing here
     * orders contacts, so which key a list uses is up to its caller.
     */
    final String mServerSortKey;
    final boolean mSameTeam;
    final int mSortKey;
    /**
     * DbxContactType includes INVALID, so a record may carry that kind.
     */
    final DbxContactType mType;
    final ArrayList mGroupMembers;
    final String mGroupId;

    /**
     * Nineteen positional parameters, many sharing type String or boolean; swapping, say, mFname
     * and mLname or mIsTeam and mIsMe still compiles, so callers must follow this exact order.
     */
    public DbxContactV2(String mDisplayName, String mFname, String mLname, ArrayList mEmails, ArrayList mPhoneNumbers, ArrayList mFacebookIds, String mDisplayDetail, DbxContactType mType, String mDbxAccountId, String mPhotoUrl, boolean mSameTeam, int mSortKey, String mServerSortKey, boolean mIsTeam, boolean mIsMe, String mPairedAccountId, boolean mHasCarousel, ArrayList mGroupMembers, String mGroupId) {
        this.mDisplayName = mDisplayName;
        this.mFname = mFname;
        this.mLname = mLname;
        this.mEmails = mEmails;
        this.mPhoneNumbers = mPhoneNumbers;
        this.mFacebookIds = mFacebookIds;
        this.mDisplayDetail = mDisplayDetail;
        this.mType = mType;
        this.mDbxAccountId = mDbxAccountId;
        this.mPhotoUrl = mPhotoUrl;
        this.mSameTeam = mSameTeam;
        this.mSortKey = mSortKey;
        this.mServerSortKey = mServerSortKey;
        this.mIsTeam = mIsTeam;
        this.mIsMe = mIsMe;
        this.mPairedAccountId = mPairedAccountId;
        this.mHasCarousel = mHasCarousel;
        this.mGroupMembers = mGroupMembers;
        this.mGroupId = mGroupId;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }

    public String getFname() {
        return this.mFname;
    }

    public String getLname() {
        return this.mLname;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this contact.
     */
    public ArrayList getEmails() {
        return this.mEmails;
    }

    public ArrayList getPhoneNumbers() {
        return this.mPhoneNumbers;
    }

    public ArrayList getFacebookIds() {
        return this.mFacebookIds;
    }

    public String getDisplayDetail() {
        return this.mDisplayDetail;
    }

    public DbxContactType getType() {
        return this.mType;
    }

    public String getDbxAccountId() {
        return this.mDbxAccountId;
    }

    public String getPhotoUrl() {
        return this.mPhotoUrl;
    }

    public boolean getSameTeam() {
        return this.mSameTeam;
    }

    public int getSortKey() {
        return this.mSortKey;
    }

    public String getServerSortKey() {
        return this.mServerSortKey;
    }

    public boolean getIsTeam() {
        return this.mIsTeam;
    }

    public boolean getIsMe() {
        return this.mIsMe;
    }

    public String getPairedAccountId() {
        return this.mPairedAccountId;
    }

    public boolean getHasCarousel() {
        return this.mHasCarousel;
    }

    public ArrayList getGroupMembers() {
        return this.mGroupMembers;
    }

    public String getGroupId() {
        return this.mGroupId;
    }

    public String toString() {
        return "DbxContactV2{mDisplayName=" + this.mDisplayName + ",mFname=" + this.mFname + ",mLname=" + this.mLname + ",mEmails=" + this.mEmails + ",mPhoneNumbers=" + this.mPhoneNumbers + ",mFacebookIds=" + this.mFacebookIds + ",mDisplayDetail=" + this.mDisplayDetail + ",mType=" + this.mType + ",mDbxAccountId=" + this.mDbxAccountId + ",mPhotoUrl=" + this.mPhotoUrl + ",mSameTeam=" + this.mSameTeam + ",mSortKey=" + this.mSortKey + ",mServerSortKey=" + this.mServerSortKey + ",mIsTeam=" + this.mIsTeam + ",mIsMe=" + this.mIsMe + ",mPairedAccountId=" + this.mPairedAccountId + ",mHasCarousel=" + this.mHasCarousel + ",mGroupMembers=" + this.mGroupMembers + ",mGroupId=" + this.mGroupId + "}";
    }
}
