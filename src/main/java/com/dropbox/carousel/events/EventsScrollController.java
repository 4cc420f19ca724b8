package com.dropbox.carousel.events;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;

import app.util.Preconditions;

import com.dropbox.carousel.events.EventsListView.ScrollPosition;
import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.sync.android.ItemSortKey;

/**
 * While anchored, scrolling is disabled and pendingPosition is kept. Otherwise any user scroll or
 * programmatic scroll drops the pending position.
 */
public class EventsScrollController {

    private static final ItemSortKey maxSortKey = ItemSortKey.MAX_KEY;
    /**
     * MAX_KEY always resolves to the last list position in positionForKey.
     */
    public static final ScrollPosition BOTTOM_POSITION = new ScrollPosition(maxSortKey, 0);

    private final EventsListView listView;
    private final EventsListAdapter adapter;
    final EventsScrollCallback callback;

    boolean anchored;
    private boolean anchorOnLoad;
    ScrollPosition pendingPosition;
    Runnable pendingCallback;

    private final AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
    private final RangeListener newRowsListener = new NewRowsListener(this);

    public EventsScrollController(EventsListView listView, EventsListAdapter adapter, EventsScrollCallback callback) {
        this.listView = listView;
        this.adapter = adapter;
        this.callback = callback;

        this.listView.setOnScrollListener(scrollListener);
        this.listView.setNewRowsVisibleListener(newRowsListener);
    }

    /**
     * Restore position and keep the list view anchored to it, with scrolling disabled, until the anchor is cleared.
     *
     * @param position position to restore.
     * @param atTop whether to fail when the exact photo of the position isn't found.
     * @return position at which the list view was re-anchored. May be -1, indicating it cannot be anchored.
     */
    public int restorePosition(ScrollPosition position, boolean atTop) {
        // pendingPosition stays set even if anchoring fails, until a scroll clears it.
        pendingPosition = position;
        listView.resetScrollState();
        // disable scrolling while anchored
        listView.setScrollingEnabled(false);
        anchored = true;
        anchorOnLoad = atTop;
        int newPos = setSelectionForPosition(pendingPosition, anchorOnLoad);
        // When the key can't be found, the list is left scrollable rather than locked.
        if (newPos == -1) {
            clearAnchor();
        }
        return newPos;
    }

    /**
     * Restore position with the added caveat that if we are already anchored we keep the current anchor as long as
     * it can still be found. Otherwise the anchor is cleared and the given position is selected.
     *
     * @param position position to restore.
     * @param atTop whether to fail when the exact photo of the position isn't found.
     * @return position at which the list view was re-anchored. May be -1, indicating it cannot be anchored.
     */
    public int restoreAnchoredPosition(ScrollPosition position, boolean atTop) {
        int anchoredView = -1;
        if (anchored) {
            Preconditions.checkNotNull(pendingPosition, "mPositionToScrollTo should not be null if we are anchored");
            anchoredView = setSelectionForPosition(pendingPosition, anchorOnLoad);
        }
        if (anchoredView == -1) {
            clearAnchor();
            pendingPosition = position;
            anchoredView = setSelectionForPosition(pendingPosition, atTop);
        }

        return anchoredView;
    }

    public void clearAnchor() {
        anchored = false;
        anchorOnLoad = false;
        listView.setScrollingEnabled(true);
    }

    public ScrollPosition getScrollPosition() {
        // A pending position wins over being at the bottom, and being at the bottom wins over the
        // current row.
        return pendingPosition != null ? pendingPosition : listView.isAtBottom() ? BOTTOM_POSITION : listView.getCurrentScrollPosition();
    }

    public void saveScrollState(Bundle outState) {
        ScrollPosition position = getScrollPosition();
        if (position != null) outState.putParcelable("SIS_SCROLL_POSITION", position);
    }

    public void restoreScrollState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("SIS_SCROLL_POSITION")) {
            ScrollPosition savedPosition = savedInstanceState.getParcelable("SIS_SCROLL_POSITION");
            // atTop is false, so a key whose photo has gone still restores to its row.
            restoreAnchoredPosition(savedPosition, false);
        }
    }

    /**
     * Retrieves the view that is the anchor for the pending position
     *
     * @return Current anchor view
     */
    public View getAnchorView() {
        View result = null;
        if (pendingPosition != null) {
            // Adapter position minus the first visible position gives the child index. Rows that
            // are not on screen give null.
            int offset = positionForKey(pendingPosition.sortKey, true);
            if (offset != -1) {
                offset -= listView.getFirstVisiblePosition();
                if (offset >= 0 && offset < listView.getChildCount()) {
                    result = listView.getChildAt(offset);
                }
            }
        }

        return result;
    }

    public void smoothScrollToPosition(ScrollPosition position, boolean atTop, OnScrollDoneListener listener) {
        // The listener is never called while anchored, nor when the key isn't found.
        if (!anchored) {
            int offset = positionForKey(position.sortKey, atTop);
            if (offset != -1) {
                pendingPosition = null;
                // The bounds are inclusive, so partly visible first and last rows are scrolled to
                // as well.
                if (offset <= listView.getFirstVisiblePosition() || offset >= listView.getLastVisiblePosition()) {
                    // This is three list heights measured in the target row's height. For example,
                    // a height of 1200 with a row of 300 gives 12. A zero row height would throw.
                    int screenCount = listView.getHeight() * 3 / listView.getRowHeight(offset);
                    listView.scrollToRow(offset, position.topOffset, screenCount);
                    // This runs on the next idle scroll state and replaces any earlier callback
                    // without calling it.
                    pendingCallback = new ScrollCompletionRunnable(this, listener);
                } else if (listener != null) {
                    listener.onScrollDone(false);
                }
            }
        }
    }

    public void scrollByDistance(int distance) {
        Preconditions.checkTrue(Math.abs(distance) <= listView.getHeight(), "scrollBy distance can't be greater than the list's height");
        if (!anchored) {
            listView.scrollBy(distance);
            pendingPosition = null;
        }
    }

    private int setSelectionForPosition(ScrollPosition position, boolean atTop) {
        int offset = positionForKey(position.sortKey, atTop);
        if (offset != -1) {
            listView.setSelectionFromTop(offset, position.topOffset);
        }
        return offset;
    }

    private int positionForKey(ItemSortKey key, boolean atTop) {
        int offset;
        // A list with only header and footer views has no row to resolve.
        if (listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() == 0) {
            offset = -1;
        } else if (key.equals(maxSortKey)) {
            offset = listView.getCount() - 1;
        } else {
            Pair<Integer, Integer> found = adapter.findPosition(key);
            // With atTop, a key whose photo is not in its row, or that is missing entirely, fails.
            // A header key passes with 0.
            offset = found == null ? -1 : atTop && found.second == -1 ? -1 : found.first;
        }
        return offset;
    }
}
