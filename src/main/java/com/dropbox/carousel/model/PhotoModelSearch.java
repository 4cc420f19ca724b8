/*
 * Finds where a sort key belongs in a model: a found key gives its own index, and a miss result of
 * -3 becomes insertion point 2.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.ItemSortKey;
import app.util.BinarySearch;

public final class PhotoModelSearch {

    public static int insertionPoint(PhotoModel model, ItemSortKey key) {
        int result = BinarySearch.binarySearch(new PhotoModelList(model), key);
        if (result < 0) {
            return -result - 1;
        } else {
            return result;
        }
    }
}
