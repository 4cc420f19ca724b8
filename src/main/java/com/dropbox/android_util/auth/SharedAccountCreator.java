/*
 * Parcelable creator that rebuilds a SharedAccount through its parcel constructor and returns
 * empty typed arrays of the requested size for Android's unparceling.
 */
package com.dropbox.android_util.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;

final class SharedAccountCreator implements Parcelable.Creator<SharedAccount> {

    @Override
    public SharedAccount createFromParcel(Parcel parcel) {
        return new SharedAccount(parcel);
    }

    @Override
    public SharedAccount[] newArray(int size) {
        return new SharedAccount[size];
    }
}
