/*
 * Button handler for the lockout dialog that closes the hosting activity.
 */
package com.dropbox.carousel.debug;

import android.app.Activity;
import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final LockoutDialogFragment fragment;

    FinishClickListener(LockoutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
