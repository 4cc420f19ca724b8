/*
 * Serves a PhotoModel from an in-memory list of DbxPhotoItem objects, where a position is simply
 * the list index. Each lookup by id is a linear scan that stops at the first item whose id
 * matches. The sort keys it hands out pair each item's own sort key with an empty string.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressWarnings("unchecked")
public class ListItemModel implements PhotoModel {

    /**
     * Holds the caller's list itself when one was given, not a copy, so later changes the caller
     * makes to it show up here.
     */
    private final ArrayList items;

    public ListItemModel(ArrayList initialItems) {
        if (initialItems != null) {
            items = initialItems;
        } else {
            items = new ArrayList();
        }
    }

    @Override
    public int count() {
        return items.size();
    }

    @Override
    public int indexOfId(long id) {
        // Counts the items scanned so far; for ids [7, 3, 9], asking for 3 returns 1 and asking
        // for 5 falls through to -1.
        int p = 0;
        Iterator it = items.iterator();
        DbxPhotoItem curr;
        while (it.hasNext()) {
            curr = (DbxPhotoItem)it.next();
            if (curr.getId() == id) {
                return p;
            }
            ++p;
        }
        return -1;
    }

    @Override
    public DbxPhotoItem itemById(long id) {
        Iterator it = items.iterator();
        DbxPhotoItem curr;
        while (it.hasNext()) {
            curr = (DbxPhotoItem)it.next();
            if (curr.getId() == id) {
                return curr;
            }
        }
        return null;
    }

    @Override
    public ItemSortKey sortKeyById(long id) {
        Iterator it = items.iterator();
        DbxPhotoItem curr;
        while (it.hasNext()) {
            curr = (DbxPhotoItem)it.next();
            if (curr.getId() == id) {
                // A new key is built on each call, and the null below means no item had the id.
                return new ItemSortKey(curr.getSortKey(), "");
            }
        }
        return null;
    }

    @Override
    public DbxPhotoItem itemAt(int position) {
        if (position < 0 || position >= count()) {
            throw new IndexOutOfBoundsException("Position: " + position + " out of bound for PhotoModelData with count: " + count());
        }

        return (DbxPhotoItem)items.get(position);
    }

    @Override
    public ItemSortKey sortKeyAt(int position) {
        if (position < 0 || position >= count()) {
            throw new IndexOutOfBoundsException("Position: " + position + " out of bound for PhotoModelData with count: " + count());
        }

        DbxPhotoItem item = itemAt(position);
        // The list may hold null entries, so a null at a valid position fails here instead of at
        // getSortKey.
        Preconditions.checkNotNull(item, "Expected photo for position: " + position + " but got null");
        return new ItemSortKey(item.getSortKey(), "");
    }
}
