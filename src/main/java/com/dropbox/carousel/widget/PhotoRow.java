/*
 * One row of photos of a fixed PhotoRowType, keeping each photo and its group sort key in two
 * parallel lists indexed alike. Rows compare against an ItemSortKey by group key first and the
 * first photo's sort key second, so a sorted row list can be binary-searched by key.
 */
package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class PhotoRow implements Comparable {
    private final PhotoRowType type;
    private final List photos; // DbxPhotoItem
    private final List sortKeys; // String

    public PhotoRow(PhotoRowType type) {
        this.type = type;
        this.photos = new ArrayList();
        this.sortKeys = new ArrayList();
    }

    public PhotoRowType getType() {
        return this.type;
    }

    public boolean hasPhotos() {
        return !photos.isEmpty();
    }

    public List getPhotos() {
        return photos;
    }

    public void addPhoto(String groupSortKey, DbxPhotoItem photo) {
        photos.add(photo);
        sortKeys.add(groupSortKey);
    }

    /**
     * last selects the final photo, otherwise the first; an empty row makes index -1 or 0 invalid
     * and the list access throws.
     */
    public ItemSortKey getSortKey3(boolean last) {
        int index = last ? (photos.size() - 1) : 0;
        return new ItemSortKey((String)sortKeys.get(index), ((DbxPhotoItem) photos.get(index)).getSortKey());
    }

    public int compareToKey(ItemSortKey other) {
        Preconditions.checkFalse(photos.isEmpty());
        String groupSortKey = (String)sortKeys.get(0);
        // Example: a row whose group key is "b" compared with a key in group "a" is positive
        // without looking at photo keys; equal groups fall back to comparing the first photo's
        // sort key.
        return groupSortKey.equals(other.getGroupSortKey())
                ? ((DbxPhotoItem)photos.get(0)).getSortKey().compareTo(other.getPhotoSortKey())
                : groupSortKey.compareTo(other.getGroupSortKey());
    }

    @Override
    public int compareTo(Object object) {
        // The argument must be an ItemSortKey, not another PhotoRow; anything else throws
        // ClassCastException.
        return compareToKey((ItemSortKey)object);
    }
}
