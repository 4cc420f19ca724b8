/*
 * Carries out a confirmed multiselect delete. Read-only photos are pulled out of the selection and
 * reported in a heads-up dialog. The rest are deleted, the outcome is logged and selection mode
 * ends. A cancel only logs the declined attempt.
 */
package com.dropbox.carousel.events;

import android.support.v4.app.FragmentActivity;

import dalnoria.db1150200.analytics.MultiselectDeleteEvent;

import com.dropbox.carousel.settings.DeleteActionListener;
import com.dropbox.carousel.settings.DeletePhotosHeadsUpDialog;
import com.dropbox.sync.android.AuthException;

import java.util.ArrayList;

class RosfDeleteListener implements DeleteActionListener {
    RosfDeleteListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ArrayList<Long> viewableLuids = fragment.mSelectionModel.readOnlyIds();
        // Deselecting before the delete means deletePhotos sees only the remaining ids: with 10
        // selected and 3 read-only, 7 are passed on and the dialog reports 3.
        fragment.mSelectionModel.deselectIds(viewableLuids);
        int longestViewable = viewableLuids.size();

        // Tell the user about the read-only photos that were left out.
        final FragmentActivity activity = fragment.getActivity();
        // The dialog is skipped when the fragment is detached or nothing was read-only; the delete
        // goes ahead either way.
        if (activity != null && longestViewable > 0) {
            DeletePhotosHeadsUpDialog dialog =
                    DeletePhotosHeadsUpDialog.createBulkDelete(activity,
                            longestViewable, fragment.mRosfDeleteHelpListener);
            dialog.show(fragment.getFragmentManager(),
                    "ROSF_DELETE_ATTEMPT_FRAG_TAG");
        }

        // Then, actually delete.
        try {
            fragment.deletePhotos(fragment.mSelectionModel.selectedIds());
        }
        catch (AuthException e) {
            // On sign-out nothing is logged and selection mode stays on.
            return;
        }

        // The counts are read from the selection model after the deselect and the delete call.
        new MultiselectDeleteEvent()
        .withNumPhotos(fragment.mSelectionModel.selectedCount())
        .withPhotoSpreadDistance(fragment.mSelectionModel.selectionSpan())
        .withConfirmed(true)
        .submit(fragment.getSyncContext());

        // Leaving selection mode comes last, after the counts above are read.
        fragment.mSelectionModel.exitSelectionMode();
    }

    @Override
    public void onCancel() {
        // The selection is left as it is; only the declined attempt is logged.
        new MultiselectDeleteEvent()
        .withNumPhotos(fragment.mSelectionModel.selectedCount())
        .withPhotoSpreadDistance(fragment.mSelectionModel.selectionSpan())
        .withConfirmed(false)
        .submit(fragment.getSyncContext());
    }

    final EventsFragment fragment;
}
