/*
 * Parcelable creator that rebuilds a SiblingInfo through its parcel constructor and returns empty
 * typed arrays of the requested size for Android's unparceling.
 */
package com.dropbox.android_util.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SiblingInfo;

final class SiblingInfoCreator implements Parcelable.Creator<SiblingInfo> {

    @Override
    public SiblingInfo createFromParcel(Parcel parcel) {
        return new SiblingInfo(parcel);
    }

    @Override
    public SiblingInfo[] newArray(int size) {
        return new SiblingInfo[size];
    }
}
