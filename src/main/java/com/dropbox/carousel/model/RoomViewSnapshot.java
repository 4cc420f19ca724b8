/*
 * Snapshot client whose grid thumbnail sizes depend on how many items the item's post holds;
 * full-screen quality ignores that count.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;

import android.support.v4.util.LongSparseArray;
import app.util.Preconditions;

import java.util.ArrayList;

class RoomViewSnapshot extends ItemSnapshotClient {
    final ModelSnapshot snapshot;

    RoomViewSnapshot(ModelSnapshot snapshot, LongSparseArray<Integer> indexMap, ArrayList<ItemSortKey> sortKeys, ArrayList<DbxPhotoItem> items) {
        super(indexMap, sortKeys, items);
        this.snapshot = snapshot;
    }

    @Override
    public DbxThumbSize thumbSizeAtIndex(int index, DbxThumbQuality quality) {
        // The index is resolved through snapshot.items, not the list passed to the base class. The
        // item's id then finds its post in postByItemId, whose item count is the album size.
        int albumSize = snapshot.postByItemId.get(snapshot.items.get(index).getId()).getItemCount();
        DbxThumbSize size;
        switch (quality) {
            case GRID_LOW_RES:
                size = (albumSize == 1) ? DbxThumbSize.ROOM_VIEW_FULL_WIDTH_LOW_RES : DbxThumbSize.ROOM_VIEW_TINY;
                break;
            case GRID_NORMAL:
                // At GRID_NORMAL, a 1-item post gets ROOM_VIEW_FULL_WIDTH, a 2-item post
                // ROOM_VIEW_HALF_WIDTH and a 3-item post ROOM_VIEW_SMALL. At GRID_LOW_RES, only
                // 1-item posts differ from ROOM_VIEW_TINY.
                size = (albumSize == 1) ? DbxThumbSize.ROOM_VIEW_FULL_WIDTH : (albumSize == 2) ? DbxThumbSize.ROOM_VIEW_HALF_WIDTH : DbxThumbSize.ROOM_VIEW_SMALL;
                break;
            case FULLSCREEN:
                size = DbxThumbSize.FULLSCREEN;
                break;
            default:
                throw Preconditions.fail("Unknown thumb quality: " + quality);
        }
        return size;
    }
}
