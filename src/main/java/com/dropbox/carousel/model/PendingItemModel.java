/*
 * While a pending id is set, the view holds at most one item, at position 0, and that item exists
 * only once the wrapped model holds the id. For pendingId 42, count is 1 and indexOfId(42) is 0
 * when the wrapped model has 42; otherwise count is 0 and indexOfId(42) is -1.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

/**
 *
 * A PhotoModel that wraps an underlying PhotoModel. While a pending item ID is set, only that
 * item of the wrapped model is exposed; otherwise every call is delegated to the wrapped model.
 *
 */
public class PendingItemModel implements PhotoModel {

    private final PhotoModel fallback;
    private final Long pendingId;

    public PendingItemModel(Long pendingId, PhotoModel fallback) {
        this.pendingId = pendingId;
        this.fallback = fallback;
    }

    @Override
    public int count() {
        return pendingId == null ? fallback.count() : (containsId(pendingId) ? 1 : 0);
    }

    @Override
    public int indexOfId(long id) {
        if (pendingId == null) {
            return fallback.indexOfId(id);
        } else if (pendingId == id && containsId(pendingId)) {
            return 0;
        }
        return -1;
    }

    @Override
    public DbxPhotoItem itemById(long id) {
        // With a pending id, any other id gets null, and the pending one is fetched from the
        // wrapped model, which decides whether it exists.
        return pendingId == null ? fallback.itemById(id) : pendingId == id ? fallback.itemById(pendingId) : null;
    }

    @Override
    public ItemSortKey sortKeyById(long id) {
        return pendingId == null ? fallback.sortKeyById(id) : pendingId == id ? fallback.sortKeyById(pendingId) : null;
    }

    @Override
    public DbxPhotoItem itemAt(int index) {
        // Position 0 is mapped to the pending item by its id, not by where it sits in the wrapped
        // model.
        return pendingId == null ? fallback.itemAt(index) : index == 0 ? fallback.itemById(pendingId) : null;
    }

    @Override
    public ItemSortKey sortKeyAt(int index) {
        return pendingId == null ? fallback.sortKeyAt(index) : index == 0 ? fallback.sortKeyById(pendingId) : null;
    }

    private boolean containsId(long pendingId) {
        return fallback.indexOfId(pendingId) != -1;
    }
}
