/*
 * Creates the events loader for loader id 100. When a load finishes, it pushes the new events
 * snapshot and row model into the fragment's photo model, selection model, lightbox, overlay,
 * adapter, scroll state, speed scroller and content state. The loader is built from the fragment's
 * filter tokens and stored on the fragment. The swap runs inside a trace section and ends with an
 * analytics event and an onSnapshotUpdated call to the callbacks.
 */
package com.dropbox.carousel.events;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import dalnoria.db1150200.analytics.GridViewDataSwappedEvent;
import app.util.CompatUtils;
import app.util.Preconditions;
import app.util.SdkVersion;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.debug.DebugIndicators;
import com.dropbox.carousel.model.SnapshotPhotoModel;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

class EventsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final EventsFragment owner;

    EventsLoaderCallbacks(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle)
    {
        // Only id 100 is handled, and any other id fails the precondition check.
        Preconditions.checkTrue(i == 100, (new StringBuilder()).append("Invalid loader id: ").append(i).toString());
        owner.mEventsLoader = new EventsLoader(owner.getActivity(), ((CarouselBaseUserActivity) owner.getActivity()).getAccount(), owner.mFilterTokens);
        return owner.mEventsLoader;
    }

    @Override
    public void onLoadFinished(Loader r, Object data)
    {
        // The loader result is cast to EventsRowViewModel, so a result of any other type throws
        // ClassCastException.
        handleLoadFinished(r, (EventsRowViewModel) data);
    }

    /**
     * Nothing is released on reset, so the fragment keeps its last data source.
     */
    @Override
    public void onLoaderReset(Loader r)
    {
    }

    public void handleLoadFinished(Loader rr, EventsRowViewModel eventsrowviewmodel)
    {
        int i;
        int j;

        Preconditions.checkTrue(rr.getId() == 100, (new StringBuilder()).append("Invalid loader id: ").append(rr.getId()).toString());
        // A null result leaves all current fragment state in place.
        if (eventsrowviewmodel == null)
            return;
        // The counts are read before anything is replaced, so an auth failure here returns with
        // the old data fully intact.
        try {
            i = eventsrowviewmodel.eventsSnapshot.getCount();
            j = eventsrowviewmodel.rowViewModel.getCount();
        } catch (AuthException authexception) {
            return;
        } catch (DbxException dbxexception) {
            throw new RuntimeException(dbxexception);
        }
        CompatUtils.beginTraceSection((new StringBuilder()).append("EventsFragment onLoadFinished data size: ").append(i).toString());
        try {
            owner.mDataSource = eventsrowviewmodel;
            // An auth failure while the models are rebound is swallowed and the rest of the swap
            // still runs, while other Dropbox errors are rethrown.
            try {
                owner.mPhotoModel.swapLib(eventsrowviewmodel.rowViewModel.getThumbMetadataSnapshot(), eventsrowviewmodel.eventsSnapshot.asThumbMetadataSnapshot());
                owner.mSelectionModel.setModel(new SnapshotPhotoModel(eventsrowviewmodel.eventsSnapshot.asCommonPhotoModelSnapshot()));
                owner.mLightbox.setPhotoSource(new SnapshotPhotoModel(eventsrowviewmodel.eventsSnapshot.asCommonPhotoModelSnapshot()));
            } catch (AuthException authexception) {
            } catch (DbxException dbxexception) {
                throw new RuntimeException(dbxexception);
            }
            // A requested time range selects the photos that came into it.
            if (owner.mOverlayController != null)
                owner.mOverlayController.update(eventsrowviewmodel);
            // On API 17 and below, it records whether a layout was still pending before the swap,
            // so that a layout-change listener can be attached once the swap is done.
            boolean flag = false;
            if (SdkVersion.isSdkAtMost(17))
                flag = owner.mEventsList.isLayoutPending();

            // The scroll position is captured before swapData, so it can be restored against the
            // new rows afterwards.
            EventsListView.ScrollPosition scrollposition = owner.mScrollPositioner.getScrollPosition();
            DebugIndicators.itemsSwappedIndicator.start();
            // The finally block closes the debug indicator even if swapData throws, noting the
            // photo count i.
            try {
                owner.mAdapter.swapData(eventsrowviewmodel.eventsSnapshot, eventsrowviewmodel.rowViewModel);
            } finally {
                DebugIndicators.itemsSwappedIndicator.endWithNote(String.valueOf(i));
            }
            // A pending jump to a photo takes precedence over restoring the old scroll position.
            if (owner.pendingPhotoId != -1L && owner.scrollToPhoto(owner.pendingPhotoId))
                owner.pendingPhotoId = -1L;
            else if (scrollposition != null)
                owner.mScrollPositioner.restoreAnchoredPosition(scrollposition, false);
            // The speed scroller gets the row data of the same result the adapter now shows.
            owner.mSpeedScroller.setTimelineData(eventsrowviewmodel.rowData);
            owner.updateContentState();
            if (flag)
                owner.mEventsList.addOnLayoutChangeListener(new EventsLayoutChangeListener(this));
            // Reports j rows and i photos, both read at the start from this result.
            new GridViewDataSwappedEvent().setNumRows(j).setNumPhotos(i).submit(owner.getSyncContext());
            if (owner.mCallbacks2 != null)
                owner.mCallbacks2.onSnapshotUpdated(eventsrowviewmodel.eventsSnapshot);
        } finally {
            // Runs in finally, so each beginTraceSection is matched even when a step throws.
            CompatUtils.endTraceSection();
        }
    }
}
