/*
 * Turns grid scroll callbacks into one analytics event per scroll session. On scroll start it
 * pauses the adapter and loads the visible photo range; on stop it loads a second range and
 * submits a GridScrollSessionEndedEvent spanning both, with the total event count. Row insertions
 * that include a non-header item refresh the fragment's visible sort range.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.GridScrollSessionEndedEvent;

import com.dropbox.carousel.base.EventItem;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLvItemType;

class ScrollTracker implements EventsScrollCallback {
    /**
     * The ranges captured at scroll start and scroll stop; both objects are reused across sessions
     * and reloaded in place.
     */
    private PhotoRangeTracker visibleRange;
    private PhotoRangeTracker pendingRange;
    final EventsFragment fragment;

    ScrollTracker(EventsFragment fragment) {
        this.fragment = fragment;
        this.visibleRange = new PhotoRangeTracker(fragment);
        this.pendingRange = new PhotoRangeTracker(fragment);
    }

    @Override
    public void onScrollStarted() {
        // Pausing is skipped when no adapter is set, but the range is still loaded.
        if (fragment.mAdapter != null) {
            fragment.mAdapter.pauseScrolling();
        }
        visibleRange.loadRange();
    }

    @Override
    public void onScrollStopped() {
        // A firstPhotoTime of -1 from the start range skips the whole event.
        if (visibleRange.firstPhotoTime != -1) {
            pendingRange.loadRange();
            int numEventsTotal = 0;
            try {
                // An AuthException drops the event; any other DbxException is rethrown unchecked.
                numEventsTotal = fragment.mDataSource.eventsSnapshot.getEventCount();
            } catch (AuthException e) {
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            if (fragment.getActivity() != null) {
                // Merges the two ranges with min for the earliest time and lowest event index and
                // max for the latest and highest. For example, events 3 to 7 at start and 5 to 9
                // at stop report 3 and 9.
                new GridScrollSessionEndedEvent().
                        setEarliestPhotoSeenUtcMs(
                                Math.min(visibleRange.firstPhotoTime, pendingRange.firstPhotoTime)).
                        setLatestPhotosSeenUtcMs(
                                Math.max(visibleRange.lastPhotoTime, pendingRange.lastPhotoTime)).
                        setMinEventSeen(
                                Math.min(visibleRange.firstEventIndex, pendingRange.firstEventIndex)).
                        setMaxEventSeen(
                                Math.max(visibleRange.lastEventIndex, pendingRange.lastEventIndex)).
                        setNumTotalEvents(numEventsTotal).
                        submit(fragment.getSyncContext());
            }
        }
    }

    @Override
    public void onRowsInserted(int start, int end) {
        // refresh the visible sort range once a non-header item is among the inserted rows
        end = Math.min(end + 1, fragment.mEventsList.getCount());
        for (int i = start; i < end; ++i) {
            Object v = fragment.mEventsList.getItemAtPosition(i);
            try {
                // getType can throw; an AuthException stops the scan without a refresh, and at
                // most one refresh runs per call.
                if (v instanceof EventItem && ((EventItem)v).getType() != DbxLvItemType.HEADER) {
                    fragment.updateVisibleSortRange();
                    break;
                }
            } catch (AuthException e) {
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
