/*
 * Warning shown when the user tries to uncheck the camera roll folder. Confirming does nothing
 * further, and cancelling, the other choice, opens settings through the fragment. That fragment
 * must be a FolderInclusionFragment, because both callbacks cast to it.
 */
package com.dropbox.carousel.folder_inclusion;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

public class UncheckWarningDialog extends SimpleConfirmDialogFrag {
    @Override
    public void onConfirmed(Fragment fragment) {
        onDismiss((FolderInclusionFragment)fragment);
    }

    @Override
    public void onCancelled(Fragment fragment) {
        onGoToSettings((FolderInclusionFragment)fragment);
    }

    public static UncheckWarningDialog newInstance(FolderInclusionFragment fragment) {
        UncheckWarningDialog d = new UncheckWarningDialog();
        d.configureWithBodyRes(fragment, R.string.camera_roll_bucket_uncheck_warning,
                R.string.ok, R.string.folder_inclusion_go_to_settings);
        return d;
    }

    public void onDismiss(FolderInclusionFragment fragment) {
        // do nothing
    }

    public void onGoToSettings(FolderInclusionFragment fragment) {
        fragment.openSettings();
    }
}
