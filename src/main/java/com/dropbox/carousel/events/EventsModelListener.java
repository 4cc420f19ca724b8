package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionObserver;

/**
 * Forwards selection model events to the fragment; single-select and cleared selections are tagged
 * with the events view location.
 */
class EventsModelListener implements SelectionObserver {
    final EventsFragment owner;

    EventsModelListener(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public void onSingleSelectEntered(SelectionModel selectionmodel)
    {
        EventsFragment.access$5400(owner, selectionmodel, ViewLocation.EVENTS);
    }

    @Override
    public void onMultiSelectEntered(SelectionModel selectionmodel)
    {
        EventsFragment.access$5300(owner, selectionmodel);
    }

    @Override
    public void onSelectionChanged(SelectionModel selectionmodel)
    {
        EventsFragment.access$6100(owner, selectionmodel);
    }

    @Override
    public void onSelectionCleared(SelectionModel selectionmodel)
    {
        owner.addSelectionToAlbum(selectionmodel, ViewLocation.EVENTS);
    }

    @Override
    public void onModelChanged(SelectionModel selectionmodel)
    {
        EventsFragment.access$6600(owner, selectionmodel);
    }
}
