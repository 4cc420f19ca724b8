/*
 * Snapshot client for a grid of items whose thumbnail size depends only on the requested quality,
 * never on the item or its index. Positions, sort keys and thumb ids all come from the base class,
 * which is built over the lists passed to the constructor.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;

import android.support.v4.util.LongSparseArray;
import app.util.Preconditions;

import java.util.ArrayList;

class GridViewSnapshot extends ItemSnapshotClient {
    final ModelSnapshot snapshot;

    GridViewSnapshot(ModelSnapshot snapshot, LongSparseArray<Integer> indexMap, ArrayList<ItemSortKey> sortKeys, ArrayList<DbxPhotoItem> items) {
        super(indexMap, sortKeys, items);
        this.snapshot = snapshot;
    }

    @Override
    public DbxThumbSize thumbSizeAtIndex(int index, DbxThumbQuality quality) {
        DbxThumbSize size;
        switch (quality) {
            case GRID_LOW_RES:
                size = DbxThumbSize.GRID_VIEW_TINY;
                break;
            case GRID_NORMAL:
                size = DbxThumbSize.GRID_VIEW_SMALL;
                break;
            case FULLSCREEN:
                size = DbxThumbSize.FULLSCREEN;
                break;
            default:
                // Any quality outside the three handled cases throws what Preconditions.fail
                // returns.
                throw Preconditions.fail("Unknown thumb quality: " + quality);
        }
        return size;
    }
}
