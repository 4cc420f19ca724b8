/*
 * Holds a two-part sort key, a group key and a photo key, plus shared boundary constants.
 * ItemSortKey orders keys by group key, then photo key, using String.compareTo.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public class ItemSortKeyBase {

    @JniGen
    public static final ItemSortKey MIN_KEY = new ItemSortKey("", "");
    @JniGen
    public static final String MIN_BUT_TWO_SORT_KEY = "  ";
    /**
     * String.compareTo sorts a string before any longer string it prefixes, so this one-space key
     * sorts below the two-space MIN_BUT_TWO. MAX_BUT_ONE first differs from MAX at index 7, where
     * 'M' sorts below '~', so it sorts below MAX.
     */
    @JniGen
    public static final String MIN_BUT_ONE_SORT_KEY = " ";
    @JniGen
    public static final String MAX_BUT_ONE_SORT_KEY = "~~~~~~~MAX_KEY";
    @JniGen
    public static final String MAX_SORT_KEY = "~~~~~~~~MAX_KEY";
    @JniGen
    public static final ItemSortKey MAX_KEY = new ItemSortKey(MAX_SORT_KEY, MAX_SORT_KEY);
    @JniGen
    public static final String MIN_SORT_KEY = "";

    /**
     * ItemSortKey's equals, hashCode and compareTo call methods on both fields, so neither field
     * may be null there.
     */
    final String mGroupSortKey;
    final String mPhotoSortKey;

    public ItemSortKeyBase(String mGroupSortKey, String mPhotoSortKey) {
        this.mGroupSortKey = mGroupSortKey;
        this.mPhotoSortKey = mPhotoSortKey;
    }

    public String getGroupSortKey() {
        return mGroupSortKey;
    }

    public String getPhotoSortKey() {
        return mPhotoSortKey;
    }

    @Override
    public String toString() {
        return "ItemSortKeyBase{" +
                "mGroupSortKey=" + mGroupSortKey +
                "," +
                "mPhotoSortKey=" + mPhotoSortKey +
                "}";
    }
}
