/*
 * PhotoModel with no items: count is 0 and every item or sort-key lookup, by index or by id,
 * returns null.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

public class EmptyPhotoModel implements PhotoModel {
    @Override
    public int count() {
        return 0;
    }

    @Override
    public DbxPhotoItem itemAt(int index) {
        return null;
    }

    @Override
    public int indexOfId(long itemId) {
        // Returns 0 for every id, whereas SnapshotPhotoModel returns -1 for an id it lacks.
        return 0;
    }

    @Override
    public DbxPhotoItem itemById(long itemId) {
        return null;
    }

    @Override
    public ItemSortKey sortKeyById(long itemId) {
        return null;
    }

    @Override
    public ItemSortKey sortKeyAt(int index) {
        return null;
    }
}
