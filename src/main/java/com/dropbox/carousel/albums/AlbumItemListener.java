package com.dropbox.carousel.albums;

import dalnoria.db1150200.analytics.ViewLocation;
import app.util.Preconditions;

import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionObserver;

/**
 * Selection observer for the album grid: its Share and Remove actions act on the selected items.
 */
class AlbumItemListener implements SelectionObserver {
    final AlbumActivity activity;

    AlbumItemListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSelection(SelectionModel selectionModel) {
        // Shares the selected photos.
        activity.shareAlbum(selectionModel, ViewLocation.ALBUM);
    }

    @Override
    public void onMultiSelectEntered(SelectionModel selectionModel) {
    }

    @Override
    public void onRemoveSelection(SelectionModel selectionModel) {
        // Removes the selection behind an undo bar, then leaves selection mode, so a selection
        // never persists.
        AlbumItemActions.removeItemsFromAlbum(activity.albumLuid,
                selectionModel,
                activity.collectionsManager,
                activity,
                activity.lightboxPresenter);
        selectionModel.exitSelectionMode();
    }

    @Override
    public void onSelectionCleared(SelectionModel selectionModel) {
        // We should never get here, since we exit select mode when
        // an item is selected.
        Preconditions.unreachable();
    }

    @Override
    public void onModelChanged(SelectionModel selectionModel) {
        // leave selection mode when the underlying items change
        selectionModel.exitSelectionMode();
    }
}
