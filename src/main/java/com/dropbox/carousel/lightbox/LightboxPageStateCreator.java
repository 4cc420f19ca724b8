/*
 * Rebuilds a page's saved focus point and zoom scale from a Parcel when Android restores state.
 */
package com.dropbox.carousel.lightbox;

import android.os.Parcel;
import android.os.Parcelable;

final class LightboxPageStateCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel in) {
        return createState(in);
    }

    @Override public final Object[] newArray(int size) {
        return newStateArray(size);
    }

    public LightboxPage.LightboxPageState createState(Parcel in) {
        // The three floats are read in the order focus X, focus Y, scale. Whatever wrote the
        // parcel must use the same order, or values land in the wrong fields.
        float focusX = in.readFloat();
        float focusY = in.readFloat();
        float scale = in.readFloat();
        return new LightboxPage.LightboxPageState(focusX, focusY, scale);
    }

    /**
     * Returns an array of the given size with every slot null, as Parcelable.Creator requires.
     */
    public LightboxPage.LightboxPageState[] newStateArray(int size) {
        return new LightboxPage.LightboxPageState[size];
    }
}
