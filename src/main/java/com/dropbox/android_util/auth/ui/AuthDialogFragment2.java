/*
 * A message dialog whose dismissal, by any route, returns the host auth activity to sign-in;
 * newInstance stores the title, message and close-button text as arguments.
 */
package com.dropbox.android_util.auth.ui;

import android.content.DialogInterface;

import app.util.MessageDialogFragment;

public class AuthDialogFragment2 extends MessageDialogFragment {

    public static AuthDialogFragment2 newInstance(int titleId, String messageText, int closeText) {
        final AuthDialogFragment2 dialog = new AuthDialogFragment2();
        dialog.setArguments(createTextArguments(titleId, messageText, closeText));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        final SharedAuthBaseActivity act = (SharedAuthBaseActivity) getActivity();

        // getActivity() returns null once the fragment is detached, so nothing happens then.
        if (act != null) {
            act.returnToSignIn();
        }
    }
}
