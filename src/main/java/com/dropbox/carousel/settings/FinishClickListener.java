package com.dropbox.carousel.settings;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listens for an onClicked() for a dialog and just calls finish() on the containing Activity.
 */
class FinishClickListener implements DialogInterface.OnClickListener {
    final AvatarErrorDialogFragment fragment;

    FinishClickListener(AvatarErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment may already be detached, making getActivity null; then nothing is finished.
        final Activity activity = fragment.getActivity();
        if (activity != null) activity.finish();
    }
}
