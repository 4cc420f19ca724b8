/*
 * Answers PhotoModel queries by delegating to a CommonPhotoModelSnapshot. Id-based lookups first
 * test hasPhotoWithId. Index-based lookups are bounds-checked against count() before the snapshot
 * is asked.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Photo model over a snapshot that may be null. A null snapshot acts as empty: count is 0,
 * indexOfId returns -1 and lookups return null. AuthException is swallowed and yields those same defaults,
 * while DbxException is rethrown unchecked.
 */
public class SnapshotPhotoModel implements PhotoModel {
    private final CommonPhotoModelSnapshot snapshot;

    public SnapshotPhotoModel(CommonPhotoModelSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public int count() {
        int result = 0;
        if (snapshot != null) {
            try {
                // An AuthException leaves result at 0, so itemAt and sortKeyAt then reject every
                // index.
                result = snapshot.getCount();
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public int indexOfId(long itemId) {
        int result = -1;
        if (snapshot != null) {
            try {
                // Checking membership first means an unknown id yields -1 instead of asking
                // getIndexById for an id the snapshot lacks.
                if (snapshot.hasPhotoWithId(itemId)) {
                    result = snapshot.getIndexById(itemId);
                }
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public DbxPhotoItem itemById(long itemId) {
        DbxPhotoItem result = null;
        if (snapshot != null) {
            try {
                // Same membership check as indexOfId; a missing id returns null.
                if (snapshot.hasPhotoWithId(itemId)) {
                    result = snapshot.getPhotoById(itemId);
                }
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public ItemSortKey sortKeyById(long itemId) {
        ItemSortKey result = null;
        if (snapshot != null) {
            try {
                if (snapshot.hasPhotoWithId(itemId)) {
                    result = snapshot.getSortKeyById(itemId);
                }
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public DbxPhotoItem itemAt(int index) {
        // Worked case: with a count of 3, indexes 0 to 2 pass while 3 or -1 throw; a null snapshot
        // counts 0, so every index throws.
        if (index < 0 || index >= count()) {
            // count() is evaluated again for the message, querying the snapshot a second time.
            throw new IndexOutOfBoundsException("Position:  " + index +
                " out of bounds for PhotoModelData with count: " + count());
        }

        DbxPhotoItem result = null;
        if (snapshot != null) {
            try {
                // An AuthException here still returns null even though the bounds check passed.
                result = snapshot.getPhotoByIndex(index);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    @Override
    public ItemSortKey sortKeyAt(int index) {
        // Same bounds rule as itemAt.
        if (index < 0 || index >= count()) {
            throw new IndexOutOfBoundsException("Position:  " + index +
                " out of bounds for PhotoModelData with count: " + count());
        }

        ItemSortKey result = null;
        if (snapshot != null) {
            try {
                result = snapshot.getSortKeyByIndex(index);
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }
}
