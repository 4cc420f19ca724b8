package com.dropbox.carousel.events;

import android.app.Activity;

import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;

import dalnoria.db1150200.analytics.ViewLocation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hands what the user picked in EventsActivity back to its caller: the selected ids for this
 * app's screens, or exported copies of the photos for another app's pick.
 */
class EventsFragmentListener implements EventsCallbacks {
    final EventsActivity activity;

    EventsFragmentListener(EventsActivity activity) {
        this.activity = activity;
    }

    private boolean isExternalPick() {
        return activity.getIntent().getBooleanExtra("EXTRA_EXTERNAL_PICK_MODE", false);
    }

    @Override
    public void onShareSelection(SelectionModel selectionModel, ViewLocation viewLocation) {
        if (isExternalPick()) {
            activity.share(new ArrayList<Long>(selectionModel.selectedIds()));
        } else {
            activity.setResult(Activity.RESULT_OK, EventsActivity.createResultIntent(selectionModel));
            activity.finish();
        }
    }

    /**
     * A tap in single-select mode picks that photo. Another app can only be handed photos.
     */
    @Override
    public void onPhotoSelected(DbxPhotoItem photo) {
        if (!activity.getIntent().getBooleanExtra("EXTRA_SINGLE_SELECT_MODE", false)) {
            return;
        }
        if (isExternalPick()) {
            if (photo.getIsVideo()) {
                activity.showCannotSelectVideosDialog();
            } else {
                activity.share(new ArrayList<Long>(Arrays.asList(photo.getId())));
            }
        } else {
            activity.setResult(Activity.RESULT_OK, EventsActivity.createSinglePhotoIntent(photo.getId()));
            activity.finish();
        }
    }

    @Override
    public void onSelectionModeStarted() {
    }

    @Override
    public void onLightboxChanged(LightboxController lightboxController) {
    }

    @Override
    public void onSnapshotUpdated(EventsModelSnapshot snapshot) {
    }

    @Override
    public void onSelectionModeEnded() {
    }

    @Override
    public void onHideNotUndone() {
    }
}
