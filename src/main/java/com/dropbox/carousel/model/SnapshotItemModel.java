/*
 * Serves a PhotoModel from a hidden-photos snapshot. Count and positional lookups go to the
 * snapshot, while id-to-index and id-to-sort-key lookups go through the thumbnail metadata
 * snapshot obtained from it once in the constructor. Each call turns an AuthException into its
 * default result (0, -1 or null) and wraps any other DbxException in a RuntimeException. A null
 * snapshot behaves as an empty model: count is 0, id lookups miss and every position is out of
 * bounds.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.HiddenPhotosModelSnapshot;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotLib;
import com.dropbox.sync.android.ThumbIDKey;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class SnapshotItemModel implements PhotoModel {

    private final HiddenPhotosModelSnapshot snapshot;
    /**
     * Stays null when the snapshot is null or an AuthException stopped the metadata from being
     * fetched. In that case indexOfId and sortKeyById always miss, though items can still be
     * reached by id or position.
     */
    private MetadataSnapshotLib thumbMetadata;

    public SnapshotItemModel(HiddenPhotosModelSnapshot snapshot) {
        this.snapshot = snapshot;
        if (snapshot != null) {
            try {
                thumbMetadata = snapshot.asThumbMetadataSnapshot();
            } catch (AuthException e) {
                // Ignored; the thumbnail metadata stays unset.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }

        }
    }

    @Override
    public int count() {
        int count = 0;
        if (snapshot != null) {
            try {
                count = snapshot.getCount();
            } catch (AuthException e) {
                // Ignored; the default value is returned.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return count;
    }

    @Override
    public int indexOfId(long id) {
        int index = -1;
        if (snapshot != null) {
            try {
                // The snapshot is asked first, so an id it does not hold returns -1 without
                // touching the metadata; the key carries no device id.
                if (thumbMetadata != null && snapshot.hasPhotoWithId(id)) {
                    index = thumbMetadata.indexOfId(new ThumbIDKey(id, null));
                }
            } catch (AuthException e) {
                // Ignored; the default value is returned.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return index;
    }

    @Override
    public DbxPhotoItem itemById(long id) {
        DbxPhotoItem photoItem = null;
        if (snapshot != null) {
            try {
                if (snapshot.hasPhotoWithId(id)) {
                    photoItem = snapshot.getPhotoById(id);
                }
            } catch (AuthException e) {
                // Ignored; the default value is returned.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return photoItem;
    }

    @Override
    public ItemSortKey sortKeyById(long id) {
        ItemSortKey sortKey = null;
        if (snapshot != null) {
            try {
                if (thumbMetadata != null && snapshot.hasPhotoWithId(id)) {
                    // The sort key is read from the metadata at the index it gives for the id,
                    // whereas sortKeyAt reads it from the snapshot by position.
                    sortKey = thumbMetadata.sortKeyAtIndex(thumbMetadata.indexOfId(new ThumbIDKey(id, null)));
                }
            } catch (AuthException e) {
                // Ignored; the default value is returned.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return sortKey;
    }

    @Override
    public DbxPhotoItem itemAt(int position) {
        DbxPhotoItem photoItem = null;
        // count() queries the snapshot on every call and returns 0 after an AuthException, in
        // which case every position is rejected here.
        if (position < 0 || position >= count()) {
            throw new IndexOutOfBoundsException("Position:  " + position + " out of bounds for PhotoModelData with count: " + count());
        }

        if (snapshot != null) {
            try {
                photoItem = snapshot.getPhotoByPos(position);
            } catch (AuthException e) {
                // Ignored; the default value is returned.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return photoItem;
    }

    @Override
    public ItemSortKey sortKeyAt(int position) {
        ItemSortKey sortKey = null;
        if (position < 0 || position >= count()) {
            throw new IndexOutOfBoundsException("Position:  " + position + " out of bounds for PhotoModelData with count: " + count());
        }

        if (snapshot != null) {
            try {
                sortKey = snapshot.getSortKeyByPos(position);
            } catch (AuthException e) {
                // Ignored; the default value is returned.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return sortKey;
    }
}
