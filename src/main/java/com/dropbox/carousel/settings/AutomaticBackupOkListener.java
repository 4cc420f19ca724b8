/*
 * Turns the two switch states into one setting string when OK is pressed and passes it, with the
 * host activity, to CameraUploadSettings.applyCameraUploadValue.
 */
package com.dropbox.carousel.settings;

import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;

class AutomaticBackupOkListener implements DialogInterface.OnClickListener {

    final AutomaticBackupDialogFragment dialog;
    final SwitchCompat photoSwitch;
    final SwitchCompat videoSwitch;

    AutomaticBackupOkListener(
            AutomaticBackupDialogFragment dialog,
            SwitchCompat photoSwitch,
            SwitchCompat videoSwitch) {
        this.dialog = dialog;
        this.photoSwitch = photoSwitch;
        this.videoSwitch = videoSwitch;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If the fragment no longer has a host activity, nothing is saved.
        if (dialog.getHostActivity() == null) {
            return;
        }

        final String value;
        if (photoSwitch.isChecked() && videoSwitch.isChecked()) {
            value = "photos_and_videos";
        } else if (photoSwitch.isChecked() && !videoSwitch.isChecked()) {
            value = "photos_only";
        } else if (!photoSwitch.isChecked() && videoSwitch.isChecked()) {
            // Video without photos has no setting string. VideoBackupCheckListener keeps the
            // switches from reaching this combination.
            throw new IllegalStateException("Video backup enabled while photo backup is not.");
        } else {
            value = "no_backup";
        }

        CameraUploadSettings.applyCameraUploadValue(value, dialog.getHostActivity());
    }
}
