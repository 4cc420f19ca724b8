package com.dropbox.carousel.base;

import com.dropbox.sync.android.DbxException;

/**
 * A grid row that can name its sort key, the first photo's or (descend) the last one's.
 */
public interface SortableGridItem {
    String getSortKey(boolean descend) throws DbxException;
}
