/*
 * Adds identity, ordering and Android parceling to the base room member record. Equality and
 * hashing use only the member ID, while ordering uses the naming sort key, so compareTo and equals
 * can disagree. writeToParcel flattens the fields in a fixed order, and any reader of these
 * parcels must read them back in that same order and type.
 */
package com.dropbox.sync.android;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

import com.dropbox.sync.android.annotations.JniAccessInternal;

@JniAccessInternal
public class DbxRoomMemberInfo extends DbxRoomMemberInfoBase implements android.os.Parcelable, Comparable<DbxRoomMemberInfo> {

    /**
     * Android uses this creator to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR =
            new RoomMemberInfoCreator();

    @JniAccessInternal
    public DbxRoomMemberInfo(String arg_mId, String arg_mDisplayName, String arg_mFirstName, String arg_mListingSortKey, String arg_mNamingSortKey, String arg_mAccountId, DbxContactVectorType arg_mContactVectorType, String arg_mContactVectorData, boolean arg_mIsCarouselUser, long arg_mAccountPhotoVersion, boolean arg_mViewerCanRemove) {
        super(arg_mId, arg_mDisplayName, arg_mFirstName, arg_mListingSortKey, arg_mNamingSortKey, arg_mAccountId, arg_mContactVectorType, arg_mContactVectorData, arg_mIsCarouselUser, arg_mAccountPhotoVersion, arg_mViewerCanRemove);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DbxRoomMemberInfo)) { return false; }
        DbxRoomMemberInfo o = (DbxRoomMemberInfo)other;
        // Members with the same ID are equal even when their other fields differ; a null ID here
        // throws NullPointerException.
        return this.mId.equals(o.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }

    // Members without a naming sort key are ordered last.
    @Override
    public int compareTo(DbxRoomMemberInfo other) {
        // Keys that StringUtils.isEmpty reports as empty sort after all others; for example, keys
        // "b", "" and "a" order as "a", "b", "". Two empty keys compare as equal.
        if (StringUtils.isEmpty(this.mNamingSortKey) && StringUtils.isEmpty(other.mNamingSortKey)) { return 0; }
        if (StringUtils.isEmpty(this.mNamingSortKey)) { return 1; }
        if (StringUtils.isEmpty(other.mNamingSortKey)) { return -1; }
        return this.mNamingSortKey.compareTo(other.mNamingSortKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mDisplayName);
        out.writeString(mFirstName);
        out.writeString(mListingSortKey);
        out.writeString(mNamingSortKey);
        out.writeString(mAccountId);
        // Reordering the DbxContactVectorType constants would change what the stored ordinals
        // mean, and a null type throws here.
        out.writeInt(mContactVectorType.ordinal()); // Enum.
        out.writeString(mContactVectorData);
        // Writes 1 for true and 0 for false.
        out.writeByte(mIsCarouselUser? (byte)1 : (byte)0); // Boolean.
        out.writeLong(mAccountPhotoVersion);
        out.writeByte(mViewerCanRemove? (byte)1 : (byte)0); // Boolean.
    }
}
