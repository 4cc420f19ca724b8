/*
 * Adapts three prebuilt, position-aligned structures (an id index, a sorted sort-key list and an
 * item list) to the metadata snapshot client interface. The constructor walks the items once to
 * cache a thumb id for every position, and a parent thumb id for positions whose item has a
 * parent, so later lookups are plain array or sparse-array reads. GridViewSnapshot and
 * RoomViewSnapshot extend it with thumbnail sizing, and it reports no removed or moved ids.
 */
package com.dropbox.carousel.model;

import android.util.SparseArray;

import android.support.v4.util.LongSparseArray;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.ThumbIDKey;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Snapshot client over a prebuilt id index, sort key list and item list.
 */
public abstract class ItemSnapshotClient extends MetadataSnapshotClient {
    public final LongSparseArray<Integer> itemIndex;
    public final ArrayList<ItemSortKey> sortKeys;
    public final ArrayList<DbxPhotoItem> items;
    private final ThumbIDKey[] thumbIds;
    private final SparseArray<ThumbIDKey> parentIds;

    public ItemSnapshotClient(LongSparseArray<Integer> indexMap, ArrayList<ItemSortKey> sortKeys, ArrayList<DbxPhotoItem> items) {
        this.itemIndex = indexMap;
        this.sortKeys = sortKeys;
        this.items = items;

        // thumbIds[i] pairs with items[i]. Parent keys are stored only when the parent id is
        // positive, so parentIdAtIndex returns null for every other position.
        thumbIds = new ThumbIDKey[this.items.size()];
        parentIds = new SparseArray<ThumbIDKey>();
        for (int i = 0; i < this.items.size(); i++) {
            DbxPhotoItem item = this.items.get(i);
            thumbIds[i] = new ThumbIDKey(item.getId(), null);
            long parentId = item.getParentItemId();
            if (parentId > 0) {
                parentIds.put(i, new ThumbIDKey(parentId, null));
            }
        }
    }

    @Override
    public int itemCount() {
        return items.size();
    }

    @Override
    public int indexOfId(long id, long urlId) {
        return itemIndex.get(id);
    }

    @Override
    public int indexOfSortKey(ItemSortKey key) {
        // Needs sortKeys in ascending natural order. A miss returns the insertion point: for keys
        // [a, c, e] and a search for d, binarySearch gives -3, and (-3 + 1) * -1 = 2, the position
        // of e.
        int idx = Collections.binarySearch(sortKeys, key);
        if (idx < 0) {
            idx = (idx + 1) * -1;
        }
        return idx;
    }

    @Override
    public ThumbIDKey idKeyAtIndex(int position) {
        return thumbIds[position];
    }

    @Override
    public ThumbIDKey parentIdAtIndex(int position) {
        return parentIds.get(position);
    }

    @Override
    public ItemSortKey sortKeyAtIndex(int position) {
        return sortKeys.get(position);
    }

    @Override
    public ItemSortKey sortKeyForIdIfPresent(long id, long urlId) {
        Integer itemIndexPos = itemIndex.get(id);
        return itemIndexPos != null ? sortKeys.get(itemIndexPos) : null;
    }

    @Override
    public ArrayList removedIdsDelta() {
        // Each call returns a fresh empty list.
        return new ArrayList();
    }

    @Override
    public ArrayList movedIdsDelta() {
        return new ArrayList();
    }
}
