/*
 * Finishes the activity hosting a VerifyEmailFragment when the dialog's button is clicked.
 */
package com.dropbox.carousel.sharing;

import android.content.DialogInterface;

/**
 * OK on the "email verified" dialog closes the verify-email screen.
 */
class VerifiedDialogListener implements DialogInterface.OnClickListener {
    final VerifyEmailFragment fragment;

    VerifiedDialogListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // By click time the fragment may be detached, leaving no activity to finish.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
