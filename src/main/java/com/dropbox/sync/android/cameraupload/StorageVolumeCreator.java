/*
 * Parcelable creator for StorageVolume: reading the parcel is left to StorageVolume's own
 * constructor, and newArray returns an array of nulls.
 */
package com.dropbox.sync.android.cameraupload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a StorageVolume from the fields writeToParcel wrote.
 */
class StorageVolumeCreator implements Parcelable.Creator {
    @Override
    public StorageVolume createFromParcel(Parcel source) {
        return new StorageVolume(source);
    }

    @Override
    public StorageVolume[] newArray(int size) {
        return new StorageVolume[size];
    }
}
