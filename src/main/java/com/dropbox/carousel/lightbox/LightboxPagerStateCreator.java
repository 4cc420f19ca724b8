/*
 * Rebuilds the pager's saved state from a Parcel: the id of the page that was showing, then that
 * page's own saved state.
 */
package com.dropbox.carousel.lightbox;

import android.os.Parcel;
import android.os.Parcelable;

final class LightboxPagerStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }

    public LightboxPager.LightboxPagerState createState(Parcel source) {
        // The long id has to be read before the nested parcelable, matching the order the two were
        // written.
        long currentPageId = source.readLong();
        // The pager state class's loader is passed so the nested page state class can be found. A
        // null written here comes back as null, giving a pager state with no page state.
        LightboxPage.LightboxPageState state = (LightboxPage.LightboxPageState) source.readParcelable(
            LightboxPager.LightboxPagerState.class.getClassLoader());
        return new LightboxPager.LightboxPagerState(currentPageId, state);
    }

    public LightboxPager.LightboxPagerState[] newStateArray(int size) {
        return new LightboxPager.LightboxPagerState[size];
    }

}
