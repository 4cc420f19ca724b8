/*
 * Once the lockout dialog is shown, makes its message text clickable so that a tap opens the debug
 * URL.
 */
package com.dropbox.carousel.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final LockoutDialogFragment fragment;
    final AlertDialog d;

    DialogShowListener(LockoutDialogFragment fragment, AlertDialog d) {
        this.fragment = fragment;
        this.d = d;
    }

    @Override
    public void onShow(DialogInterface dlg) {
        // This is done in onShow because an AlertDialog builds its message view only when it is
        // first shown.
        d.findViewById(android.R.id.message).setOnClickListener(
                new DebugUrlClickListener(this));
    }
}
