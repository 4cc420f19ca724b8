/*
 * Feeds RoomData from a RoomLoader into RoomActivity. onCreateLoader builds the loader for the
 * activity's current room id with the account's settings and sharing caches. Each finished load is
 * checked: results for a different room id switch the activity to that room, and results with no
 * room either finish the activity or are waited out. Otherwise the data is applied to the
 * thumbnail mediators, the photo selection and the room controller, and then the views are
 * refreshed.
 */
package com.dropbox.carousel.rooms;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.Toast;

import app.util.StringUtils;
import app.util.CompatUtils;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.EmptyPhotoModel;

class RoomActivityLoaderCallbacks implements LoaderManager.LoaderCallbacks<RoomData> {

    final RoomActivity activity;

    RoomActivityLoaderCallbacks(RoomActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onLoadFinished(Loader<RoomData> loader, RoomData data) {
        handleLoadFinished(loader, data);
    }

    @Override
    public Loader<RoomData> onCreateLoader(int id, Bundle args) {
        // Only loader id 0 is supported; any other id fails this check.
        Preconditions.checkTrue(0 == id, "Invalid loader id: " + id);
        return new RoomLoader(activity,
                activity.roomId,
                activity.getAccount().getSettingsCache(),
                activity.getAccount().getSharingCache());
    }

    public void handleLoadFinished(Loader<RoomData> loader, RoomData data) {
        Preconditions.checkTrue(0 == loader.getId(), "Invalid loader id: " + loader.getId());
        if (data != null) {
            // When the loaded room id differs from the activity's, the activity switches to the
            // loaded id and the data is not applied.
            if (!StringUtils.equals(data.roomId, activity.roomId)) {
                activity.changeRoomId(data.roomId);
                return;
            }

            // A trace section opens only for non-null data. The null-room path ends it before
            // returning, and the finally block ends it otherwise, so each begin has one end.
            CompatUtils.beginTraceSection("RoomFragment onLoadFinished items:" + data.items.size());
            if (data.operationFailed) {
                Toast.makeText(activity, R.string.error_room_op_failed, Toast.LENGTH_SHORT).show();
            }

            if (data.room == null) {
                CompatUtils.endTraceSection();
                // A missing room is waited out only when it was not removed and isLoadedFlag is
                // set, as after a claim or join. A removed room, or a missing room without the
                // flag, finishes the activity.
                if (!data.roomRemoved && activity.isLoadedFlag) {
                    return;
                }
                activity.finish();
                return;
            }
            // A room has arrived, so the flag is cleared and later loads with no room will finish
            // the activity again.
            activity.isLoadedFlag = false;
        }
        try {
            activity.roomData = data;

            // Without a snapshot, or with null data, the selection gets an EmptyPhotoModel and the
            // mediators keep their current clients.
            if (data != null && data.snapshot != null) {
                activity.postOrderThumbnailMediator.swapClient(data.itemViews.postOrderItems);
                activity.chronoThumbnailMediator.swapClient(data.itemViews.chronoItems);
                activity.photoSelection.setModel(data.itemViews.selectionModel);
            } else {
                activity.photoSelection.setModel(new EmptyPhotoModel());
            }
            activity.roomController.setRoomData(data);

            activity.updateViews();
        } finally {
            // Matches the begin above, which also ran only when data was non-null.
            if (data != null) {
                CompatUtils.endTraceSection();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<RoomData> loader) {
    }
}
