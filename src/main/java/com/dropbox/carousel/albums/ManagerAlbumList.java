/*
 * Adapts a RoomListSnapshot to AlbumList. The count is the number of visible rooms, thumbnail
 * metadata comes from the snapshot's client, and the list rows are built by AlbumListAdapter from
 * the manager and the snapshot.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.MetadataSnapshotClient;

import java.util.List;

/**
 * ManagerAlbumList provides AlbumList functionality directly out of a
 * {@link RoomListSnapshot}.
 *
 */
final class ManagerAlbumList implements AlbumList {

    private final DbxCollectionsManager manager;
    private final RoomListSnapshot albumModel;


    ManagerAlbumList(DbxCollectionsManager theManager,
            RoomListSnapshot snapshot) {
        this.manager = theManager;
        this.albumModel = snapshot;
    }

    @Override
    public int getCount() {
        // Counts only the snapshot's visible rooms.
        return albumModel.visibleRooms.size();
    }

    @Override
    public MetadataSnapshotClient getThumbMetadata() {
        return albumModel.getSnapshotClient();
    }

    @Override
    public List getPhotoItems() {
        // Calls buildSharedAlbumRows on every call; nothing is cached here.
        return AlbumListAdapter.buildSharedAlbumRows(manager, albumModel);
    }
}
