/*
 * Handles taps on a disabled control by showing an explanatory dialog with an OK button. It logs
 * the tap as TAP_DELETE_BUTTON, the same event type StartDeletionTask logs.
 */
package com.dropbox.carousel.mass_delete;

import android.view.View;

import dalnoria.db1150200.analytics.MassDeleteEventType;
import app.util.MessageDialogFragment;

import com.dropbox.android_util.widget.DisabledClickListener;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxMassDeleteInfo;

class NotInDropboxClickListener implements DisabledClickListener {
    final MassDeleteFragment fragment;
    final DbxMassDeleteInfo deleteInfo;

    NotInDropboxClickListener(MassDeleteFragment fragment, DbxMassDeleteInfo deleteInfo) {
        this.fragment = fragment;
        this.deleteInfo = deleteInfo;
    }

    @Override
    public void onDisabledClick(View v) {
        // Skipped entirely when the fragment has no activity, so neither the dialog nor the event
        // happens.
        if (fragment.getActivity() != null) {
            MessageDialogFragment.newInstance(R.string.mass_delete_not_in_dropbox_dialog_title,
                    R.string.mass_delete_not_in_dropbox_dialog_body, R.string.ok)
                    .show(fragment.getFragmentManager(),
                            "MASS_DELETE_NOT_IN_DROPBOX_DIALOG_TAG");

            fragment.trackDeleteEvent(MassDeleteEventType.TAP_DELETE_BUTTON, deleteInfo);
        }
    }
}
