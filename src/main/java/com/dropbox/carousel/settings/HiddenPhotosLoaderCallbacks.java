package com.dropbox.carousel.settings;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.util.Preconditions;
import com.dropbox.carousel.model.SnapshotItemModel;
import com.dropbox.sync.android.HiddenPhotosModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Handles the single hidden photos loader. Its id must be 0.
 */
class HiddenPhotosLoaderCallbacks  implements LoaderManager.LoaderCallbacks<HiddenPhotosModelSnapshot> {
    HiddenPhotosLoaderCallbacks(HiddenPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<HiddenPhotosModelSnapshot> onCreateLoader(int id, Bundle args) {
        Preconditions.checkTrue(id == 0,
                "Invalid loader id: " + id);

        return new HiddenPhotosLoader(activity, activity.getCollectionsManager());
    }

    public void onSnapshotLoaded(Loader<HiddenPhotosModelSnapshot> loader, HiddenPhotosModelSnapshot snapshot) {
        Preconditions.checkTrue(loader.getId() == 0,
                "Invalid loader id: " + loader.getId());

        // A null snapshot, as returned after an AuthException failure, leaves all earlier state unchanged.
        if (snapshot == null) {
            return;
        }

        activity.snapshot = snapshot;
        try {
            // If this throws AuthException, the photo model keeps its old snapshot, but the grid, selection
            // and lightbox below still move to the new one.
            activity.photoModel.swapLib(snapshot.asThumbMetadataSnapshot());
        } catch (AuthException ex) {
            // nothing to do
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        activity.fragment.updateSnapshot(snapshot);
        // Selection and lightbox each get their own SnapshotItemModel over the same snapshot.
        activity.selectionModel.setModel(new SnapshotItemModel(snapshot));
        activity.lightboxView.setPhotoSource(new SnapshotItemModel(snapshot));
    }

    @Override
    public void onLoadFinished(Loader<HiddenPhotosModelSnapshot> loader, HiddenPhotosModelSnapshot data) {
        onSnapshotLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<HiddenPhotosModelSnapshot> loader) {
        // nothing to do
    }

    final HiddenPhotosActivity activity;
}
