/*
 * Handles a tap on an event header. It selects or deselects all of that event's photos in the
 * fragment's shared selection model, adds the event to the filter tokens if it is not already
 * there, and logs a grid select event with the selection counts before and after. Photo ids come
 * from the fragment's current data source, so a load must have set that source first.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.GridSelectAction;
import dalnoria.db1150200.analytics.GridSelectEventEvent;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;

import java.util.Iterator;
import java.util.List;

class EventHeaderClickListener implements EventInfoCallback {
    final EventsFragment owner;

    EventHeaderClickListener(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public void onEventInfo(DbxEventInfo dbxeventinfo)
    {
        List list;
        try {
            list = owner.mDataSource.eventsSnapshot.getPhotoIds(dbxeventinfo.getId());
        } catch (AuthException authexception) {
            // An auth failure drops the tap silently, and any other Dropbox error is rethrown
            // unchecked.
            return;
        } catch (DbxException exc) {
            throw new RuntimeException(exc);
        }
        // Holds the selection count before the tap, which is reported as numSelectedBefore.
        int i;

        if (owner.mSelectionModel.isInSelectionMode()) {
            i = owner.mSelectionModel.selectedCount();
            // Tapping an event whose photos are all selected deselects them; otherwise it selects them.
            boolean allSelected = true;
            // Example: for an event with photos 5 and 6 where only 5 is selected, the loop stops
            // at 6 and the whole event is selected; if both are selected, both are deselected.
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (!owner.mSelectionModel.isSelected(((Long) iterator.next()).longValue())) {
                    allSelected = false;
                    break;
                }
            }
            // If selectIds returns false, the method returns before it adds the filter or logs
            // anything.
            if (allSelected)
                owner.mSelectionModel.deselectIds(list);
            else if (!owner.mSelectionModel.selectIds(list))
                return;
        } else {
            owner.mSelectionModel.enterMultiSelect();
            if (!owner.mSelectionModel.selectIds(list))
                return;
            // The before count is reported as 0 on the path that has just entered multi-select.
            i = 0;
        }
        if (!owner.mFilterTokens.contains(dbxeventinfo.getId()))
            owner.addSearchFilter(dbxeventinfo.getId());
        (new GridSelectEventEvent()).setMode(owner.mGridViewMode).setAction(GridSelectAction.SELECT_TAP).setNumSelectedBefore(i).setNumSelectedAfter(owner.mSelectionModel.selectedCount()).submit(owner.getSyncContext());
    }

    @Override
    public boolean isBusy()
    {
        // Returns true only when the speed scroller is neither animating nor has just finished
        // scrolling.
        return !owner.mSpeedScroller.isAnimating() && !owner.mSpeedScroller.getJustEndedScrolling();
    }
}
