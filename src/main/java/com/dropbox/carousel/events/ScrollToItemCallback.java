/*
 * After the list scroll started by CameraUploadStateTapListener finishes, flashes the photo that
 * is uploading. After a smooth scroll, the flash is posted through ScrollToItemRunnable with a
 * delay of 200; otherwise it happens at once.
 */
package com.dropbox.carousel.events;

import android.util.Pair;

import com.dropbox.sync.android.ItemSortKey;

class ScrollToItemCallback implements OnScrollDoneListener {
    ScrollToItemCallback(CameraUploadStateTapListener parent, long luid) {
        this.luid = luid;
        this.parent = parent;
    }

    @Override
    public void onScrollDone(boolean startedSmooth) {
        if (startedSmooth) {
            // Give the smooth scroll time to settle before highlighting the item.
            this.parent.fragment.mUiHandler.postDelayed(new ScrollToItemRunnable(this), 200);
        } else {
            // Otherwise, highlight the item immediately.
            scrollToLuid(this.luid);
        }
    }

    /**
     * The position is recomputed from the luid at flash time rather than reused from before the
     * scroll. Any failed lookup ends the call without a flash.
     */
    void scrollToLuid(long luid) {
        if (parent.fragment.containsPhoto(luid)) {
            final ItemSortKey sortKey = parent.fragment.getSortKeyForPhoto(luid);
            if (sortKey != null) {
                final Pair<Integer, Integer> columns =
                    parent.fragment.mAdapter.findPosition(sortKey);
                if (columns != null) {
                    final int first = columns.first;
                    final int span = columns.second;
                    // Positions whose span is -1 are skipped.
                    if (span != -1) {
                        // Only act on items strictly inside the visible range.
                        if (first > parent.fragment.mEventsList.getFirstVisiblePosition() &&
                            first < parent.fragment.mEventsList.getLastVisiblePosition()) {
                            // For instance, with visible positions 5 to 12, only items in rows 6
                            // through 11 flash; items in the edge rows are skipped.
                            parent.fragment.mEventsList.getPhotoView(first, span).fadeOutFlash();
                        }
                    }
                }
            }
        }
    }

    final long luid;
    final CameraUploadStateTapListener parent;
}
