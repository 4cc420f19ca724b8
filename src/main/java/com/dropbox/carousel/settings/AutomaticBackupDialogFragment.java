/*
 * Builds the automatic-backup dialog by reading the "automatic_backup" string from the client's
 * "camera_upload" parameter store and showing it as a photo switch and a video switch. Both
 * switches are then handed to two listeners. VideoBackupCheckListener keeps the video switch off
 * and disabled while the photo switch is off. AutomaticBackupOkListener turns the pair back into a
 * setting string when OK is pressed.
 */
package com.dropbox.carousel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserDialogFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

public class AutomaticBackupDialogFragment extends BaseUserDialogFragment {
    public static AutomaticBackupDialogFragment newInstance() {
        return new AutomaticBackupDialogFragment();
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {

        CarouselBaseUserActivity activity = getHostActivity();
        Preconditions.checkNotNull(activity);

        View dialogView = activity.getLayoutInflater().inflate(
                R.layout.detailed_cu_automatic_backup_dialog_body, null);

        final SwitchCompat automaticPhotoBackupSwitch =
                (SwitchCompat) dialogView.findViewById(R.id.backup_photos);
        final SwitchCompat automaticVideoBackupSwitch =
                (SwitchCompat) dialogView.findViewById(R.id.backup_videos);
        // The stored string is mapped in two steps: the first switch turns it into 0, 1, 2 or -1,
        // and the second turns that number into switch states. For example, "photos_only" gives 1,
        // which leaves photos checked and videos unchecked but still enabled.
        try {
            final String backupSetting = activity.getCollectionsManager().getClient().getParameterStore(
                    "camera_upload").getParameterStr("automatic_backup");
            final int backupSettingEnum;
            switch (backupSetting) {
                case "photos_and_videos":
                    backupSettingEnum = 0;
                    break;
                case "photos_only":
                    backupSettingEnum = 1;
                    break;
                case "no_backup":
                    backupSettingEnum = 2;
                    break;
                default:
                    backupSettingEnum = -1;
                    break;
            }

            switch (backupSettingEnum) {
                case 0:
                    automaticPhotoBackupSwitch.setChecked(true);
                    automaticVideoBackupSwitch.setChecked(true);
                    break;
                case 1:
                    automaticPhotoBackupSwitch.setChecked(true);
                    automaticVideoBackupSwitch.setChecked(false);
                    break;
                case 2:
                    automaticPhotoBackupSwitch.setChecked(false);
                    automaticVideoBackupSwitch.setChecked(false);
                    // With no backup, the video switch is also disabled. This matches what
                    // VideoBackupCheckListener does when photos are switched off, so videos cannot
                    // be turned on alone.
                    automaticVideoBackupSwitch.setEnabled(false);
                    break;
                default:
                    // Any other stored string arrives here as -1 and makes dialog creation fail,
                    // with the raw value in the message.
                    throw new IllegalStateException("Unknown automatic backup pref: " + backupSetting);
            }
        } catch (AuthException unused) {
            // ignore
        } catch (DbxException e) {
            // An AuthException leaves the switches as the layout inflated them, and the dialog
            // still opens. Any other DbxException is rethrown unchecked.
            throw new RuntimeException(e);
        }

        // The listener is attached only after the initial setChecked calls, so loading the stored
        // state does not trigger it.
        automaticPhotoBackupSwitch.setOnCheckedChangeListener(
                new VideoBackupCheckListener(this, automaticVideoBackupSwitch));

        // Only a positive button is set, so closing the dialog any other way writes nothing.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_automatic_backup_dialog_title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new AutomaticBackupOkListener(
                        this, automaticPhotoBackupSwitch, automaticVideoBackupSwitch))
                .create();
    }
}
