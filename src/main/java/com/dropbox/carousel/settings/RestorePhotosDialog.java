/*
 * Confirmation dialog for restoring hidden photos. newInstance configures it with the given title
 * and body, a restore confirm label, cancel, and the hidden photos fragment. On confirm, the
 * target fragment's restoreSelectedPhotos runs, and a recreated dialog dismisses itself once
 * resumed.
 */
package com.dropbox.carousel.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

public class RestorePhotosDialog extends SimpleConfirmDialogFrag {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dismiss the dialog when it is being restored from a saved state
        if (savedInstanceState != null) {
            runWhenResumed(new RestoreDialogDismissRunnable(this));
        }
    }

    @Override
    public void onConfirmed(Fragment target) {
        // The cast throws ClassCastException if the target is any other fragment type.
        restorePhotos((HiddenPhotosFragment) target);
    }

    public static RestorePhotosDialog newInstance(String title, String message,
                                                  HiddenPhotosFragment fragment) {
        RestorePhotosDialog fragmentDialog = new RestorePhotosDialog();

        fragmentDialog.configureWithStrings(fragment, title, message,
                R.string.hidden_photos_restore_dialog_confirm, R.string.cancel);
        return fragmentDialog;
    }

    public void restorePhotos(HiddenPhotosFragment owner) {
        owner.restoreSelectedPhotos();
    }
}
