/*
 * Presents the cover photos of a list of rooms as a fixed, indexed item list. Each room with a
 * positive cover photo luid gets an index, a thumbnail key and a sort key derived from that index.
 * Lookups by id, index and sort key read three structures filled once in the constructor, and the
 * delta methods report nothing removed or moved.
 */
package com.dropbox.carousel.model;

import app.util.Preconditions;

import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.ThumbIDKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * A MetadataSnapshotClient over the cover photos of a list of rooms.
 */
public final class RoomListSnapshotClient extends MetadataSnapshotClient {

    private final ArrayList<ThumbIDKey> thumbIdKeys = new ArrayList<ThumbIDKey>();
    private final ArrayList<ItemSortKey> sortKeys = new ArrayList<ItemSortKey>();
    private final HashMap<Long, Integer> indexById = new HashMap<Long, Integer>();

    RoomListSnapshotClient(ArrayList<DbxRoom> rooms) {
        // index counts only rooms with a cover, so for rooms A with a cover, B without and C with,
        // A gets 0 and C gets 1.
        int index = 0;
        for (DbxRoom room : rooms) {
            long coverPhoto = room.getInfo().getCoverPhotoLuid();
            if (coverPhoto > 0) {
                thumbIdKeys.add(new ThumbIDKey(coverPhoto, null));
                // Zero-padding to nine digits keeps text order equal to index order, so
                // "000000002" sorts before "000000010" and sortKeys stays sorted for the binary
                // search.
                sortKeys.add(new ItemSortKey("", String.format(Locale.US, "%09d", index)));
                // If two rooms share a cover luid, the later index overwrites the earlier one
                // here, while both keep their entries in the two lists.
                indexById.put(coverPhoto, index);
                index++;
            }
        }
    }

    @Override
    public int itemCount() {
        return thumbIdKeys.size();
    }

    @Override
    public int indexOfId(long idHint, long parentIdHint) {
        return indexById.get(idHint);
    }

    @Override
    public int indexOfSortKey(ItemSortKey key) {
        int index = Collections.binarySearch(sortKeys, key);
        // A missing key yields its insertion point: binarySearch returns -(point) - 1, so a result
        // of -3 becomes 2.
        return (index < 0 ? -(index + 1) : index);
    }

    @Override
    public ThumbIDKey idKeyAtIndex(int index) {
        return thumbIdKeys.get(index);
    }

    @Override
    public DbxThumbSize thumbSizeAtIndex(int index, DbxThumbQuality quality) {
        switch (quality) {
            case GRID_NORMAL:
                return DbxThumbSize.ROOM_VIEW_SMALL;
            case GRID_LOW_RES:
                return DbxThumbSize.ROOM_VIEW_TINY;
            default:
                throw Preconditions.fail("Invalid room list cover thumb quality: " + quality);
        }
    }

    @Override
    public ThumbIDKey parentIdAtIndex(int index) {
        return null;
    }

    @Override
    public ItemSortKey sortKeyAtIndex(int index) {
        // Asking for one past the last index returns MAX_KEY as an end marker.
        return (index == sortKeys.size() ? ItemSortKey.MAX_KEY : sortKeys.get(index));
    }

    @Override
    public ItemSortKey sortKeyForIdIfPresent(long idHint, long parentIdHint) {
        return (indexById.containsKey(idHint) ? sortKeyAtIndex(indexOfId(idHint, parentIdHint)) : null);
    }

    @Override
    public ArrayList<Long> removedIdsDelta() {
        return new ArrayList<Long>();
    }

    @Override
    public ArrayList movedIdsDelta() {
        return new ArrayList();
    }

}
