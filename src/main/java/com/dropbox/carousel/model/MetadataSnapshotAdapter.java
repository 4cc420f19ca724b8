/*
 * Exposes a MetadataSnapshotLib through the MetadataSnapshotClient interface by forwarding each
 * call to the wrapped snapshot. Lookups by id first combine the item id and the local device id
 * into a ThumbIDKey. Thumbnail lookups go through thumbIdAtIndex and keep either its key or its
 * size.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.MetadataSnapshotLib;
import com.dropbox.sync.android.ThumbIDKey;

import java.util.ArrayList;

public final class MetadataSnapshotAdapter extends MetadataSnapshotClient {

    private final MetadataSnapshotLib snapshot;

    public MetadataSnapshotAdapter(MetadataSnapshotLib snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public int itemCount() {
        return snapshot.itemCount();
    }

    @Override
    public int indexOfId(long itemId, long localDeviceId) {
        return snapshot.indexOfId(new ThumbIDKey(itemId, localDeviceId));
    }

    @Override
    public int indexOfSortKey(ItemSortKey sortKey) {
        return snapshot.indexOfSortKey(sortKey);
    }

    @Override
    public ThumbIDKey idKeyAtIndex(int i) {
        // The quality is fixed to GRID_NORMAL here because only the key of the returned thumbnail
        // id is used.
        return snapshot.thumbIdAtIndex(i, DbxThumbQuality.GRID_NORMAL).getKey();
    }

    @Override
    public DbxThumbSize thumbSizeAtIndex(int i, DbxThumbQuality quality) {
        // Unlike idKeyAtIndex, the caller picks the quality, since the size is read from the
        // thumbnail id fetched for that quality.
        return snapshot.thumbIdAtIndex(i, quality).getSize();
    }

    @Override
    public ThumbIDKey parentIdAtIndex(int i) {
        // Parent ids are not tracked by this adapter.
        return null;
    }

    @Override
    public ItemSortKey sortKeyAtIndex(int i) {
        return snapshot.sortKeyAtIndex(i);
    }

    @Override
    public ItemSortKey sortKeyForIdIfPresent(long itemId, long localDeviceId) {
        return snapshot.sortKeyForIdIfPresent(new ThumbIDKey(itemId, localDeviceId));
    }

    @Override
    public ArrayList removedIdsDelta() {
        // The delta lists come straight from the snapshot and are not copied here.
        return snapshot.removedIdsDelta();
    }

    @Override
    public ArrayList movedIdsDelta() {
        return snapshot.movedIdsDelta();
    }
}
