package com.dropbox.android_util.auth.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import app.util.MessageDialogFragment;

/**
 * Basic dialog fragment to show info messages in {@link com.dropbox.android_util.auth.ui.SharedAuthBaseActivity}.
 * Dismissing the dialog quits the auth activity.
 */
public class AuthDialogFragment extends MessageDialogFragment {
  /**
   * Create a new instance of {@link com.dropbox.android_util.auth.ui.AuthDialogFragment}.
   *
   * @param titleResId Dialog title text.
   * @param message Dialog message.
   * @param buttonResId Button text.
   * @return AuthDialogFragment
   */
  public static AuthDialogFragment newInstance(int titleResId, String message, int buttonResId) {
    AuthDialogFragment dialog = new AuthDialogFragment();
    // The title and button are string resource ids, while the message is already resolved text.
    Bundle args = createTextArguments(titleResId, message, buttonResId);
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The host must be a SharedAuthBaseActivity; any other activity makes this cast throw on
    // dismissal.
    SharedAuthBaseActivity activity = (SharedAuthBaseActivity)getActivity();
    // The activity is null if our fragment is detached from it.
    if (activity != null) {
      // Any dismissal ends the whole auth activity, not just the dialog.
      activity.finish();
    }
  }
}
