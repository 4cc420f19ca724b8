/*
 * Handles taps, state changes and removals on photo cells in the events grid. A plain tap reports
 * the photo to the callbacks and, unless single-select mode is on, takes the lightbox path; a tap
 * with the flag set adds the photo's event to the filter. State changes and removals toggle the
 * photo in the shared selection model, and each path that acts logs a grid analytics event.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.GridCellState;
import dalnoria.db1150200.analytics.GridPhotoSingleTapEvent;
import dalnoria.db1150200.analytics.GridSelectAction;
import dalnoria.db1150200.analytics.GridSelectPhotoEvent;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;

class PhotoViewListener implements PhotoItemListener {
    final EventsFragment owner;

    PhotoViewListener(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public boolean isActive()
    {
        // Returns true only when the speed scroller is neither animating nor has just finished
        // scrolling.
        return !owner.mSpeedScroller.isAnimating() && !owner.mSpeedScroller.getJustEndedScrolling();
    }

    @Override
    public void onItemRemoved(DbxPhotoItem dbxphotoitem)
    {
        int i;

        // Ignored outside selection mode, and the before count is read first so the event reports
        // the state before the toggle.
        if (!owner.mSelectionModel.isInSelectionMode())
            return;

        i = owner.mSelectionModel.selectedCount();
        // Logged only when the toggle returns true.
        if (owner.mSelectionModel.toggleSelection(dbxphotoitem.getId()))
            (new GridSelectPhotoEvent()).setMode(owner.mGridViewMode).setAction(GridSelectAction.SELECT_TAP).setNumSelectedBefore(i).submit(owner.getSyncContext());
    }

    @Override
    public void onItemSelected(PhotoView photoview,DbxPhotoItem photoitem, boolean mFlag) {
        EventsModelSnapshot eventsmodelsnapshot;
        DbxEventInfo dbxeventinfo;
        GridCellState i;
        boolean f = false;

        // The event lookup runs before any branch, so an auth failure drops the tap with no
        // callbacks and no logging.
        eventsmodelsnapshot = owner.mDataSource.eventsSnapshot;
        try {
            dbxeventinfo = eventsmodelsnapshot.getEventByPhotoId(photoitem.getId());
        }catch(AuthException e){
            return;
        }catch(DbxException e){
            throw new RuntimeException(e);
        }
        if (!mFlag){
        if(owner.mCallbacks2!=null)
            owner.mCallbacks2.onPhotoSelected(photoitem);
        if(!owner.mSingleSelectMode)
        {
            if(owner.mSearchEnabled)
                owner.hideKeyboard();
            owner.isLightboxPhoto(photoitem.getId());
            // Marks that the lightbox path was taken, which is reported as didOpenLightbox.
            f=true;
        }
    }else{
        owner.addSearchFilter(dbxeventinfo.getId());
    }

        // The cell state is EXPANDO for flagged taps, SELECTION_MODE while in multi-select, and
        // DEFAULT otherwise.
        if(mFlag)
            i = GridCellState.CELL_STATE_EXPANDO;
        else
            if(owner.mSelectionModel.isMultiSelect())
                i = GridCellState.CELL_STATE_SELECTION_MODE;
            else
                i = GridCellState.CELL_STATE_DEFAULT;
        // The photo index is the flat index of the photo's index path, and the event photo count
        // and total event count come from the same snapshot. An auth failure here skips only the
        // analytics event.
        try{
            (new GridPhotoSingleTapEvent()
                    .setMode(owner.mGridViewMode)
                    .setPhotoIndex(eventsmodelsnapshot.getIndexForIndexPath(eventsmodelsnapshot
                            .getIndexPathById(photoitem.getId())))
                    .setEventIndex(eventsmodelsnapshot.getEventIndexById(dbxeventinfo.getId()))
                    .setNumEventPhotos(eventsmodelsnapshot.getPhotoIds(dbxeventinfo.getId()).size())
                    .setNumEvents(eventsmodelsnapshot.getEventCount())
                    .setCellState(i).setDidOpenLightbox(f))
                    .submit(owner.getSyncContext());
        }catch(AuthException e){
        }catch(DbxException e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onItemStateChanged(DbxPhotoItem dbxphotoitem, boolean flag)
    {
        int i;
        // An unflagged change enters multi-select if needed and toggles the photo, while a flagged
        // change adds the photo's event to the filter.
        if (!flag)
        {
            if (!owner.mSelectionModel.isInSelectionMode())
                owner.mSelectionModel.enterMultiSelect();
            // Read before the toggle, so the event logs the prior count.
            i = owner.mSelectionModel.selectedCount();

            if(!owner.mSelectionModel.toggleSelection(dbxphotoitem.getId()))
                return;
            // Haptic feedback and logging happen only when the toggle returned true.
            owner.mEventsList.performHapticFeedback(0);
            (new GridSelectPhotoEvent()).setMode(owner.mGridViewMode).setAction(GridSelectAction.SELECT_LONG_PRESS).setNumSelectedBefore(i).submit(owner.getSyncContext());
        } else
        {
            try {
                // An auth failure here is ignored and the filter stays unchanged.
                owner.addSearchFilter(owner.mDataSource.eventsSnapshot.getEventByPhotoId(dbxphotoitem.getId()).getId());
            } catch (AuthException e) {
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
