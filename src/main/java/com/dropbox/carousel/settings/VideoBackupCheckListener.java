/*
 * Ties the video switch to the photo switch. Turning photos off unchecks and disables video.
 * Turning photos on only re-enables video and leaves it unchecked.
 */
package com.dropbox.carousel.settings;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

class VideoBackupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AutomaticBackupDialogFragment dialog;
    final SwitchCompat videoSwitch;
    VideoBackupCheckListener(AutomaticBackupDialogFragment dialog, SwitchCompat videoSwitch) {
        this.dialog = dialog;
        this.videoSwitch = videoSwitch;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            videoSwitch.setEnabled(true);
        } else {
            // Unchecking before disabling keeps the switches out of the video-only state that
            // AutomaticBackupOkListener rejects.
            videoSwitch.setChecked(false);
            videoSwitch.setEnabled(false);
        }
    }
}
