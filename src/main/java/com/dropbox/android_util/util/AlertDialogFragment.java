/*
 * Builds a one-button alert dialog from arguments stored in a Bundle. The static factories pack a
 * title resource, a button label resource and either a message resource or a message string under
 * fixed keys. onCreateDialog reads those keys back when the framework creates the dialog, so the
 * arguments must be set before the fragment is shown. A title or message resource of 0 means that
 * part is left off.
 */
package com.dropbox.android_util.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * An easy-to-use DialogFragment showing an optional title, a message and a
 * single button.
 */
public class AlertDialogFragment extends DialogFragment {

  /**
   * These keys are shared by the argument builders and onCreateDialog. If a key changed on only
   * one side, the reading side would find nothing and getInt would return its default of 0.
   */
  private static final String GLOBAL_TITLE = "title";
  private static final String GLOBAL_MESSAGE = "message";
  private static final String GLOBAL_MESSAGE_RES = "message_res";
  private static final String GLOBAL_BUTTON = "button";

  /**
   * Creates a new AlertDialogFragment using a message resource for the body.
   */
  public static AlertDialogFragment newInstanceWithMessageRes(int titleId,
      int messageResId, int buttonId) {
    AlertDialogFragment frag = new AlertDialogFragment();
    frag.setArguments(buildMessageResArgs(titleId, messageResId, buttonId));
    return frag;
  }

  /**
   * Creates a new AlertDialogFragment with a message string that will be
   * used as the body of the dialog.
   */
  public static AlertDialogFragment newInstanceWithMessage(int titleId,
      String message, int buttonId) {
    AlertDialogFragment frag = new AlertDialogFragment();
    frag.setArguments(buildMessageArgs(titleId, message, buttonId));
    return frag;
  }

  protected static Bundle buildMessageArgs(final int titleId,
      final String message, final int buttonId) {
    Bundle args = new Bundle();
    args.putInt(GLOBAL_TITLE, titleId);
    args.putString(GLOBAL_MESSAGE, message);
    args.putInt(GLOBAL_BUTTON, buttonId);
    return args;
  }

  protected static Bundle buildMessageResArgs(int titleId,
      int messageResId, int buttonId) {
    Bundle args = new Bundle();
    args.putInt(GLOBAL_TITLE, titleId);
    args.putInt(GLOBAL_MESSAGE_RES, messageResId);
    args.putInt(GLOBAL_BUTTON, buttonId);
    return args;
  }

  private Runnable dismissListener;

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.run();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();

    int titleId = args.getInt(GLOBAL_TITLE);
    int buttonId = args.getInt(GLOBAL_BUTTON);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    // Bundle.getInt yields 0 for a missing key, so a titleId of 0, or no title at all, produces a
    // dialog with no title.
    if (titleId != 0) builder.setTitle(titleId);

    // The resource form is checked first. Each factory stores only one of the two message keys, so
    // the else branch is reached only for string messages.
    if (args.containsKey(GLOBAL_MESSAGE_RES)) {
      int msgRes = args.getInt(GLOBAL_MESSAGE_RES);
      if (msgRes != 0) builder.setMessage(msgRes);
    } else if (args.containsKey(GLOBAL_MESSAGE)) {
      String message = args.getString(GLOBAL_MESSAGE);
      if (message != null) builder.setMessage(message);
    }

    // A null listener means the button only closes the dialog, which then reaches onDismiss and
    // any dismissListener.
    builder.setNeutralButton(buttonId, null);
    AlertDialog dialog = builder.create();
    // Dismissed by the back button and by a touch outside.
    setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }
}
