/*
 * Each selection observer callback passes the selection model straight to one fragment method,
 * with no logic of its own.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionObserver;

/**
 * Maps selection callbacks onto the fragment's selection actions; share and add to album are
 * tagged with the events view location.
 */
class EventsModelListener implements SelectionObserver {
    final EventsFragment owner;

    EventsModelListener(EventsFragment events_fragment)
    {
        owner = events_fragment;
    }

    @Override
    public void onShareSelection(SelectionModel selectionmodel)
    {
        owner.notifySelectionAction(selectionmodel, ViewLocation.EVENTS);
    }

    @Override
    public void onMultiSelectEntered(SelectionModel selectionmodel)
    {
        // Entering multi-select opens the delete confirmation dialog for the given selection.
        owner.showDeleteConfirmDialog(selectionmodel);
    }

    @Override
    public void onRemoveSelection(SelectionModel selectionmodel)
    {
        owner.hideSelection(selectionmodel);
    }

    @Override
    public void onSelectionCleared(SelectionModel selectionmodel)
    {
        // A cleared selection is routed to adding the selection to an album.
        owner.addSelectionToAlbum(selectionmodel, ViewLocation.EVENTS);
    }

    @Override
    public void onModelChanged(SelectionModel selectionmodel)
    {
        // A model change asks the fragment to confirm cancelling the selection.
        owner.confirmCancelSelection(selectionmodel);
    }
}
