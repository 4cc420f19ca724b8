/*
 * Loads an album's items through the single loader id 0 and pushes each result into the activity:
 * the stored list model, the lightbox client, the selection model and the grid. A null result
 * finishes the activity.
 */
package com.dropbox.carousel.albums;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.util.Preconditions;

import com.dropbox.carousel.model.ListItemModel;
import com.dropbox.carousel.sharing.PhotoSelectionSnapshot;

class AlbumLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    final AlbumActivity activity;

    AlbumLoaderCallbacks(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (AlbumItemsResult)data);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only id 0 is supported; any other id fails the precondition.
        Preconditions.checkTrue(id == 0, "Invalid loader id: " + id);
        return new AlbumItemsLoader(activity, activity.collectionsManager, activity.albumLuid);
    }

    public void handleLoadResult(Loader loader, AlbumItemsResult result) {
        Preconditions.checkTrue(loader.getId() == 0, "Invalid loader id: " + loader.getId());

        if (result == null) {
            // No album data: close the activity.
            activity.finish();
        } else {
            // Store the new album list.
            activity.albumListModel = result;
            // albumListModel is assigned first because this step and the ones after it read from
            // it.
            activity.lightboxModel.swapClient(PhotoSelectionSnapshot.createFromIds(activity.albumListModel.getPhotoItems()));

            // One ListItemModel instance is shared by the selection model and the lightbox photo
            // source, so both work from the same items.
            ListItemModel model = new ListItemModel(activity.albumListModel.getPhotoItems());
            activity.selectionModel.setModel(model);

            activity.photoGridFragment.onSnapshotUpdated(activity.albumListModel);
            activity.lightboxPresenter.setPhotoSource(model);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
