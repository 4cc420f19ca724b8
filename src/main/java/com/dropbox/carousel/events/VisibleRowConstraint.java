/*
 * Rejects events with no place name or when i is below 1. Otherwise it finds the event's header
 * row through the adapter and sums row heights downward until they reach the list's measured
 * height.
 */
package com.dropbox.carousel.events;

import android.util.Pair;

import app.util.StringUtils;

import com.dropbox.sync.android.DbxEventConstraint;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.ItemSortKey;

/**
 * Accepts an event that has a place name only when the rows from its header onward fill at least the height of
 * the list.
 */
final class VisibleRowConstraint extends DbxEventConstraint {

    private final EventsListView listView;
    private final EventsListAdapter adapter;

    VisibleRowConstraint(EventsListView listView, EventsListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public boolean isValidEvent(DbxEventInfo dbxEventInfo, int i) {
        // i must be at least 1; a value below 1 rejects the event before any lookup.
        if ((StringUtils.isEmpty(dbxEventInfo.getPlaceName())) || i < 1) {
            return false;
        }
        // For a key with only the event part, findPosition returns index 0 when the header row
        // exists and -1 when no row matches. A -1 therefore means the event has no header row.
        Pair<Integer, Integer> pos = adapter.findPosition(new ItemSortKey(dbxEventInfo.getSortKey(), ""));
        if (pos == null || pos.second == -1) {
            return false;
        }
        int height = 0;
        // Example: measured height 1000 and rows of 300, 400 and 350 give 1050 after the third
        // row, so the event is accepted. The loop stops as soon as the sum is enough; reaching the
        // end of the list first rejects the event.
        for (int j = pos.first; j < listView.getCount(); j++) {
            height += listView.getRowHeight(j);
            if (height >= listView.getMeasuredHeight()) {
                return true;
            }
        }
        return false;
    }

}
