/*
 * Confirmation dialog for automatic backup: the factory sets up the title, body and button text
 * for a target fragment, and confirming switches camera uploads to the photos_only value.
 */
package com.dropbox.carousel.settings;

import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class EnableBackupDialog extends SimpleConfirmDialogFrag {

    public static EnableBackupDialog newInstance(Fragment target) {
        EnableBackupDialog result = new EnableBackupDialog();
        result.configureWithTitleRes(target,
                R.string.settings_automatic_backup_dialog_title,
                R.string.settings_automatic_backup_dialog_body,
                R.string.ok,
                R.string.cancel);
        return result;
    }

    @Override
    public void onConfirmed(Fragment target) {
        // Confirming after the target fragment or its activity is gone does nothing.
        if (target == null) {
            return;
        }
        CarouselBaseUserActivity parent = (CarouselBaseUserActivity)target.getActivity();
        if (parent == null) {
            return;
        }

        // The value is applied through the target's activity, which must be a
        // CarouselBaseUserActivity for the cast above to succeed.
        CameraUploadSettings.applyCameraUploadValue("photos_only", parent);
    }
}
