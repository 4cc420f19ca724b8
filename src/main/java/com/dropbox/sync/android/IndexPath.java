/*
 * Immutable pair of a section number and an item number, with getters. For 2 and 5, toString gives
 * IndexPath{mSection=2,mItem=5}.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class IndexPath {

    final int mSection;
    final int mItem;

    public IndexPath(int mSection, int mItem) {
        this.mSection = mSection;
        this.mItem = mItem;
    }

    public int getSection() {
        return mSection;
    }

    public int getItem() {
        return mItem;
    }

    @Override
    public String toString() {
        return "IndexPath{" +
                "mSection=" + mSection +
                "," +
                "mItem=" + mItem +
                "}";
    }
}
