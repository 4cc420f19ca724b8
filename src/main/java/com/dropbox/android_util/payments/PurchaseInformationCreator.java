/*
 * Rebuilds GooglePlayBillingManager.PurchaseInformation objects from a Parcel and creates typed
 * arrays of them for the Parcelable machinery.
 */
package com.dropbox.android_util.payments;

import android.os.Parcel;
import android.os.Parcelable;

/* package */ final class PurchaseInformationCreator
    implements Parcelable.Creator<GooglePlayBillingManager.PurchaseInformation>
{
    @Override
    public GooglePlayBillingManager.PurchaseInformation createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public GooglePlayBillingManager.PurchaseInformation[] newArray(int size) {
        return newPurchaseInformationArray(size);
    }

    /**
     * Reads a two-element string array, so the parcel must hold an array of exactly two entries.
     * Entries 0 and 1 go to the constructor in that order.
     */
    public GooglePlayBillingManager.PurchaseInformation readFromParcel(Parcel in) {
        String[] stringData = new String[2];
        in.readStringArray(stringData);
        return new GooglePlayBillingManager.PurchaseInformation(stringData[0], stringData[1]);
    }

    public GooglePlayBillingManager.PurchaseInformation[] newPurchaseInformationArray(int size) {
        return new GooglePlayBillingManager.PurchaseInformation[size];
    }
    }
