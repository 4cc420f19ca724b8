/*
 * Runs when the delete confirmation for hidden photos is accepted. It shows the heads-up dialog
 * for the ids from readOnlyIds, deletes the selected ids through the events manager and commits
 * when required. It then logs an analytics event with the selected count.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.DbxPendingAction;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import dalnoria.db1150200.analytics.HiddenPhotosDeletePhotosEvent;

import java.util.ArrayList;

class DeleteSelectionListener implements DeleteActionListener {
    final HiddenPhotosFragment fragment;

    DeleteSelectionListener(HiddenPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // deselectIds runs before selectedIds is read below, so the delete uses the selection as
        // it stands after that call; with zero such ids no heads-up dialog is shown.
        ArrayList<String> toDelete = fragment.hiddenPhotosModel.readOnlyIds();
        fragment.hiddenPhotosModel.deselectIds(toDelete);
        int numDeletes = toDelete.size();

        if (numDeletes > 0) {
            DeletePhotosHeadsUpDialog fragment =
                DeletePhotosHeadsUpDialog.createBulkDelete(this.fragment.getActivity(), numDeletes, this.fragment.helpListener);
            fragment.show(this.fragment.getFragmentManager(), "ROSF_DELETE_ATTEMPT_FRAG_TAG");
        }

        try {
            DbxPendingAction dbxPendingAction =
                    fragment.collectionsManager.getEventsManager().deletePhotosSynchronouslyFromEventsModel(fragment.hiddenPhotosModel.selectedIds());
            // commit runs only when needsCommit says so. An AuthException skips both the commit
            // and the analytics event, and any other DbxException is rethrown unchecked.
            if (dbxPendingAction.needsCommit()) {
                dbxPendingAction.commit();
            }
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        new HiddenPhotosDeletePhotosEvent()
            .setNumDeleted(fragment.hiddenPhotosModel.selectedCount())
            .submit(fragment.getSyncContext());
    }

    @Override
    public void onCancel() {
    }
}
