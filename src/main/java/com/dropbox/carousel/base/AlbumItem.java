package com.dropbox.carousel.base;

/**
 * Handle on one row. It reads the adapter's current rows on each call and throws
 * NullPointerException if none are set.
 */
public final class AlbumItem implements SortableGridItem {
    final AlbumRowAdapter adapter;
    private final int position;

    AlbumItem(AlbumRowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * @param descend the sort order passed to the row model
     * @return the sort key of this item
     */
    public String getSortKey(boolean descend) {
        return adapter.rows.getSortKey(position, descend);
    }
}
