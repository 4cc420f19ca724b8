/*
 * Read-only photo model over three parallel structures: an id-to-position index, plus sort keys
 * and items stored by position. By-id lookups consult the index first, and an absent id yields -1
 * from indexOfId and null from the by-id getters instead of a list read.
 */
package com.dropbox.carousel.model;

import android.support.v4.util.LongSparseArray;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;

class IndexedItemList implements PhotoModel {
    public final LongSparseArray<Integer> itemIndex;
    public final ArrayList<ItemSortKey> sortKeys;
    public final ArrayList<DbxPhotoItem> items;

    public IndexedItemList(LongSparseArray<Integer> itemIndex, ArrayList<ItemSortKey> sortKeys, ArrayList<DbxPhotoItem> items) {
        this.itemIndex = itemIndex;
        this.sortKeys = sortKeys;
        this.items = items;
    }

    @Override
    public int count() {
        return items.size();
    }

    @Override
    public int indexOfId(long id) {
        // LongSparseArray.get gives null for a missing id, which the next line maps to -1.
        Integer index = itemIndex.get(id);
        return index == null ? -1 : index;
    }

    @Override
    public DbxPhotoItem itemById(long id) {
        return (indexOfId(id) == -1) ? null : itemAt(indexOfId(id));
    }

    @Override
    public ItemSortKey sortKeyById(long id) {
        return (indexOfId(id) == -1) ? null : sortKeyAt(indexOfId(id));
    }

    @Override
    public DbxPhotoItem itemAt(int position) {
        return items.get(position);
    }

    @Override
    public ItemSortKey sortKeyAt(int position) {
        return sortKeys.get(position);
    }
}
