/*
 * Finds a recent interesting event among the visible rows and scrolls the events list to it. On
 * success it hands OnboardingRunnable to ViewUtils.runOnPreDraw on the list, so the walkthrough
 * can point at the anchored header.
 */
package com.dropbox.carousel.events;

import app.util.ViewUtils;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ItemSortKey;

class InterestingEventRunnable implements Runnable {
    InterestingEventRunnable(EventsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        DbxEventInfo event;
        try {
            // A VisibleRowConstraint built from the current list and adapter limits the search. A
            // sign-out ends the run quietly, and other sync errors become unchecked.
            event = fragment.mDataSource.eventsSnapshot
                    .getInterestingRecentEvent(Long.MIN_VALUE,
                            new VisibleRowConstraint(fragment.mEventsList, fragment.mAdapter));
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // When no event qualifies, the run ends without scrolling or onboarding.
        if (event != null) {
            ItemSortKey target = new ItemSortKey(event.getSortKey(), "");
            // Only start the onboarding flow if the scroll to the event succeeded.
            if (fragment.mScrollPositioner.restoreAnchoredPosition(
                new EventsListView.ScrollPosition(target, 0), true) != -1) {
                ViewUtils.runOnPreDraw(fragment.mEventsList, new OnboardingRunnable(this));
            }
        }
    }

    final EventsFragment fragment;
}
