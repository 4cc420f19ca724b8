package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.MetadataSnapshotClient;
import com.dropbox.sync.android.ThumbIDKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed list of selected photos as a metadata snapshot: idKeys and sortKeys are parallel lists
 * (entry i of one belongs to entry i of the other), sortKeys ascending where the selection model
 * keeps them so. Grid-quality thumbnails use the low size, the others the high size.
 */
public class PhotoSelectionSnapshot extends MetadataSnapshotClient {
    public final ArrayList<ThumbIDKey> idKeys = new ArrayList<ThumbIDKey>();
    public final ArrayList<ItemSortKey> sortKeys = new ArrayList<ItemSortKey>();
    private final DbxThumbSize lowResSize;
    private final DbxThumbSize highResSize;

    private PhotoSelectionSnapshot(DbxThumbSize lowResSize, DbxThumbSize highResSize) {
        this.lowResSize = lowResSize;
        this.highResSize = highResSize;
    }

    public static PhotoSelectionSnapshot create() {
        return new PhotoSelectionSnapshot(DbxThumbSize.GRID_VIEW_TINY, DbxThumbSize.GRID_VIEW_SMALL);
    }

    /** The photos in the given order, each with the sort key of its own item. */
    public static PhotoSelectionSnapshot createFromIds(List<DbxPhotoItem> photos) {
        PhotoSelectionSnapshot snapshot = create();
        if (photos != null) {
            for (DbxPhotoItem photo : photos) {
                snapshot.idKeys.add(new ThumbIDKey(photo.getId(), null));
                snapshot.sortKeys.add(new ItemSortKey("", photo.getSortKey()));
            }
        }
        return snapshot;
    }

    /** The photo ids in the given order, with their sort keys in the model's snapshot. */
    public static PhotoSelectionSnapshot createFromSnapshot(List<Long> photoIds,
            CommonPhotoModelSnapshot model, DbxThumbSize lowResSize, DbxThumbSize highResSize)
            throws DbxException {
        PhotoSelectionSnapshot snapshot = new PhotoSelectionSnapshot(lowResSize, highResSize);
        for (Long id : photoIds) {
            snapshot.idKeys.add(new ThumbIDKey(id, null));
            snapshot.sortKeys.add(model.getSortKeyById(id));
        }
        return snapshot;
    }

    @Override
    public int itemCount() {
        return idKeys.size();
    }

    @Override
    public int indexOfId(long dbxId, long dbxRev) {
        for (int i = 0; i < idKeys.size(); i++) {
            if (idKeys.get(i).getLuid() == dbxId) {
                return i;
            }
        }
        return -1;
    }

    /** The position of the photo in the selection, by id alone; -1 when it is not selected. */
    public int findIndex(long luid, int rev) {
        return indexOfId(luid, rev);
    }

    @Override
    public int indexOfSortKey(ItemSortKey sortKey) {
        int index = sortKeys.indexOf(sortKey);
        return index;
    }

    @Override
    public ThumbIDKey parentIdAtIndex(int index) {
        return null;
    }

    @Override
    public ThumbIDKey idKeyAtIndex(int index) {
        return idKeys.get(index);
    }

    @Override
    public DbxThumbSize thumbSizeAtIndex(int index, DbxThumbQuality thumbQuality) {
        return thumbQuality == DbxThumbQuality.GRID_LOW_RES ? lowResSize : highResSize;
    }

    @Override
    public ItemSortKey sortKeyAtIndex(int index) {
        return sortKeys.get(index);
    }

    @Override
    public ItemSortKey sortKeyForIdIfPresent(long dbxId, long dbxRev) {
        int index = indexOfId(dbxId, dbxRev);
        return index < 0 ? null : sortKeys.get(index);
    }

    @Override
    public ArrayList removedIdsDelta() {
        return new ArrayList();
    }

    @Override
    public ArrayList movedIdsDelta() {
        return new ArrayList();
    }
}
