/*
 * Builds the confirm dialog for restoring hidden photos on the shared confirm-dialog base, with
 * the restore label on the positive button and cancel on the negative one. When the base reports a
 * confirm, the fragment it passes is cast back and told to restore its selection, and a dialog
 * rebuilt from saved state also queues an action to run on resume.
 */
package com.dropbox.carousel.settings;

import android.app.Fragment;
import android.os.Bundle;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

/**
 * Restore confirmation. Its target is the HiddenPhotosFragment passed to newInstance, and
 * confirming calls back into restoreSelectedPhotos.
 */
public class HiddenPhotosFragment$RestoreConfirmFragment extends SimpleConfirmDialogFrag {

        public static HiddenPhotosFragment$RestoreConfirmFragment newInstance(String title, String message,
                HiddenPhotosFragment hidePhotosFragment) {
            HiddenPhotosFragment$RestoreConfirmFragment result = new HiddenPhotosFragment$RestoreConfirmFragment();
            result.configureWithStrings(hidePhotosFragment, title, message, R.string.hidden_photos_restore_dialog_confirm,
                    R.string.cancel);
            return result;
        }

        @Override
        public void onConfirmed(Fragment fragment) {
            // The cast assumes the base passes back the fragment configured in newInstance; any
            // other type throws ClassCastException.
            confirmRestore((HiddenPhotosFragment) fragment);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a recreated dialog, with non-null saved state, queues the resume action; a
            // fresh instance from newInstance skips it.
            if (savedInstanceState != null) {
                runOnResume(new RestoreConfirmResumeAction(this));
            }
        }

        public void confirmRestore(HiddenPhotosFragment activity) {
            activity.restoreSelectedPhotos();
        };
    }
