package com.dropbox.android_util.payments;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recreates SkuDetails from a parcel; both methods delegate to the typed helpers below.
 */
final class SkuDetailsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readSkuDetails(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newSkuDetailsArray(size);
    }

    /**
     * Reads a new {@link SkuDetails} from a passed-in {@link Parcel}.
     *
     * @param parcel the {@link Parcel} to read from
     *
     * @return a new {@link SkuDetails}
     */
    public SkuDetails readSkuDetails(Parcel parcel) {
        // The length of 5 must equal the length stored in the parcel, because
        // readStringArray(String[]) fails on a length mismatch.
        String[] arr = new String[5];
        parcel.readStringArray(arr);

        // Elements map by position onto the constructor arguments, so the writer must use the same
        // order.
        return new SkuDetails(arr[0], arr[1], arr[2], arr[3], arr[4]);
    }

    /**
     * Allocates a new {@link SkuDetails} array of a specified length, such that
     * when an array of type SkuDetails is being reconstructed, a new
     * array of the appropriate class can be allocated.
     *
     * @param size the size of the array
     *
     * @return a new {@link SkuDetails} array
     */
    public SkuDetails[] newSkuDetailsArray(int size) {
        return new SkuDetails[size];
    }
}
