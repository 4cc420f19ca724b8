/*
 * Runnable that shows MassDeleteExplainDialog with the delete info's total reclaimable bytes.
 */
package com.dropbox.carousel.mass_delete;

import android.support.v4.app.FragmentManager;

import com.dropbox.sync.android.DbxMassDeleteInfo;

class ReclaimableBytesDialogTask implements Runnable {
    final MassDeleteFragment fragment;
    final DbxMassDeleteInfo deleteInfo;

    ReclaimableBytesDialogTask(MassDeleteFragment fragment, DbxMassDeleteInfo deleteInfo) {
        this.fragment = fragment;
        this.deleteInfo = deleteInfo;
    }

    @Override
    public void run() {
        final FragmentManager fragmentManager = fragment.getFragmentManager();
        // The fragment manager is null when the fragment isn't added to an activity, and the
        // dialog is then skipped.
        if (fragmentManager != null) {
            MassDeleteExplainDialog.newInstance(fragment, deleteInfo.getTotalReclaimableBytes())
                    .showTagged(fragmentManager);
        }
    }
}
