/*
 * Rebuilds a ScrollPosition from a parcel by reading a parcelable ItemSortKey and then the int top
 * offset. The writing side must write them in that same order.
 */
package com.dropbox.carousel.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.dropbox.carousel.events.EventsListView.ScrollPosition;
import com.dropbox.sync.android.ItemSortKey;

final class ScrollPositionCreator implements Parcelable.Creator<ScrollPosition> {

    public ScrollPosition createFromParcel(Parcel in) {
        return createScrollPosition(in);
    }

    public ScrollPosition[] newArray(int size) {
        return newScrollPositionArray(size);
    }

    public ScrollPosition createScrollPosition(Parcel in) {
        // ItemSortKey's own class loader is passed so the nested parcelable can be unmarshalled.
        return new ScrollPosition((ItemSortKey) in.readParcelable(ItemSortKey.class.getClassLoader()), in.readInt());
    }

    public ScrollPosition[] newScrollPositionArray(int size) {
        return new ScrollPosition[size];
    }
}
