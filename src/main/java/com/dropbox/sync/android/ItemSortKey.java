package com.dropbox.sync.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.dropbox.sync.android.annotations.JniAccessInternal;

/**
 * A two-level key that orders by group key, then by photo key. Both comparisons use
 * String.compareTo, which compares UTF-16 code units.
 */
@JniAccessInternal
public class ItemSortKey extends ItemSortKeyBase implements Parcelable, Comparable<ItemSortKey> {

    public static final Parcelable.Creator CREATOR = new ItemSortKeyCreator();

    public ItemSortKey(String groupSortKey, String photoSortKey) {
        super(groupSortKey, photoSortKey);
    }

    private String sortKeyString(String sortKey) {
        // Shows the sentinel keys as readable markers instead of their raw text. A null key makes
        // the string switch throw NullPointerException.
        switch (sortKey) {
            case ItemSortKeyBase.MIN_SORT_KEY:
                sortKey = "MIN#";
                break;
            case ItemSortKeyBase.MAX_SORT_KEY:
                sortKey = "MAX#";
                break;
            default:
                break;
        }
        return sortKey;
    }

    @Override
    public String toString() {
        return String.format("(%s, %s)",
                sortKeyString(mGroupSortKey),
                sortKeyString(mPhotoSortKey));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes group then photo. ItemSortKeyCreator must read the fields back in this same
        // order.
        dest.writeString(mGroupSortKey);
        dest.writeString(mPhotoSortKey);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemSortKey) {
            ItemSortKey rhs = (ItemSortKey) o;

            // Compares the same two fields as compareTo, so equal keys compare as 0. A null field
            // makes this throw.
            return mGroupSortKey.equals(rhs.mGroupSortKey) &&
                    mPhotoSortKey.equals(rhs.mPhotoSortKey);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Usual 17/31 combination over both fields, so equal keys always hash alike.
        int result = 17;
        result = 31 * result + mGroupSortKey.hashCode();
        result = 31 * result + mPhotoSortKey.hashCode();
        return result;
    }

    /**
     * Compare two sort keys
     *
     * @param that The other sort key to compare to
     * @return less than 0, equal to 0, or greater than 0, depending on whether this is less than,
     * equal to or greater than the value specified.
     */
    @Override
    public int compareTo(ItemSortKey that) {
        // First compare the group sort key
        int result = mGroupSortKey.compareTo(that.mGroupSortKey);

        // The group key dominates. For example, ("a", "z") sorts before ("b", "a").
        if (result != 0) {
            // Group sort keys differ, so they determine order
            return result;
        }

        // Group sort keys are the same, so the photo sort key determines order
        result = mPhotoSortKey.compareTo(that.mPhotoSortKey);
        return result;
    }
}
