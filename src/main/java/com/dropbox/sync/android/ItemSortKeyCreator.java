package com.dropbox.sync.android;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ItemSortKey back in the order writeToParcel wrote it: group, then photo.
 */
class ItemSortKeyCreator implements Parcelable.Creator {
    @Override
    public ItemSortKey createFromParcel(Parcel source) {
        String groupSortKey = source.readString();
        String photoSortKey = source.readString();
        return new ItemSortKey(groupSortKey, photoSortKey);
    }

    @Override
    public ItemSortKey[] newArray(int size) {
        return new ItemSortKey[size];
    }
}
