/*
 * Presents a PhotoModel as an indexed collection of its sort keys, so a generic binary search can
 * compare positions by sort key; the size is the model's count.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.ItemSortKey;
import app.util.IndexedCollection;

final class PhotoModelList implements IndexedCollection {

    final PhotoModel model;

    PhotoModelList(PhotoModel wrapped) {
        model = wrapped;
    }

    @Override
    public Object get(int index) {
        return sortKeyAt(index);
    }

    public ItemSortKey sortKeyAt(int index) {
        return model.sortKeyAt(index);
    }

    @Override
    public int size() {
        return model.count();
    }
}
