package com.dropbox.carousel.model;

import com.dropbox.sync.android.MetadataSnapshotClient;

/**
 * A room's items as the thumbnail views and the selection read them: in post order (the
 * conversation, RoomViewSnapshot) and by date (the gallery, GridViewSnapshot).
 */
public final class RoomItemViews {
    public final MetadataSnapshotClient postOrderItems;
    public final MetadataSnapshotClient chronoItems;
    public final PhotoModel selectionModel;

    public RoomItemViews(ModelSnapshot snapshot) {
        postOrderItems = new RoomViewSnapshot(snapshot, snapshot.itemIndex, snapshot.sortKeys, snapshot.items);
        chronoItems = new GridViewSnapshot(snapshot, snapshot.sortedItemIndex, snapshot.sortedSortKeys,
                snapshot.sortedItems);
        selectionModel = new ListItemModel(snapshot.sortedItems);
    }
}
