/*
 * Small handle pairing an EventsRowAdapter with a row position. Each getter reads the adapter's
 * current row model at that position and caches nothing, so results follow later setRows calls.
 */
package com.dropbox.carousel.base;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;

public final class EventItem {
    final EventsRowAdapter adapter;
    private final int position;

    EventItem(EventsRowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public DbxLvItemType getType() throws AuthException {
        // Reads adapter.rows at call time, so a null model when called throws
        // NullPointerException.
        return adapter.rows.getType(position);
    }

    public ArrayList getPhotos() throws AuthException {
        return adapter.rows.getPhotos(position);
    }

    public ItemSortKey getSortKey(boolean descend) {
        return adapter.rows.getSortKey(position, descend);
    }
}
