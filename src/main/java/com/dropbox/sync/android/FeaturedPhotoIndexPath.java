/*
 * Immutable three-level position made of section, event and item ints. No bounds check is applied,
 * so negative or out-of-range values are stored as given.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class FeaturedPhotoIndexPath {
    /* package */ final int mSection;

    /* package */ final int mEvent;

    /* package */ final int mItem;

    public FeaturedPhotoIndexPath(
            int section,
            int event,
            int item) {
        mSection = section;
        mEvent = event;
        mItem = item;
    }

    public int getSection() {
        return mSection;
    }

    public int getEvent() {
        return mEvent;
    }

    public int getItem() {
        return mItem;
    }
}
