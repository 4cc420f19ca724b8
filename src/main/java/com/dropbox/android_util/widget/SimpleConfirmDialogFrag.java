/*
 * Shows a confirm/cancel alert whose text comes from a Bundle filled by one of the configure
 * methods, and routes button clicks to subclass hooks. A subclass calls a configure method, which
 * records the target fragment and replaces the arguments. onCreateDialog later reads those
 * arguments and chooses resource ids over strings for both title and body. Each button carries a
 * small listener holding this fragment; at click time it looks up the target fragment and passes
 * it to onConfirmed or onCancelled.
 */
package com.dropbox.android_util.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;

/**
 * Displays a simple dialog with an optional title, a body, and confirm and
 * cancel buttons.
 * Override {@link #onConfirmed} with your confirmation handling code.
 */
public abstract class SimpleConfirmDialogFrag extends BaseDialogFragment {

  private static final String ARG_CONFIRM_BUTTON_RES_ID =
      "ARG_CONFIRM_BUTTON_RES_ID";
  private static final String ARG_CANCEL_BUTTON_RES_ID =
      "ARG_CANCEL_BUTTON_RES_ID";

  private static final String ARG_BODY_MSG_RES_ID =
      "ARG_BODY_MSG_RES_ID";

  private static final String ARG_TITLE_MSG_RES_ID =
      "ARG_TITLE_MSG_RES_ID";

  private static final String ARG_BODY_MSG_STRING =
      "ARG_BODY_MSG_STRING";
  private static final String ARG_TITLE_MSG_STRING =
      "ARG_TITLE_MSG_STRING";

  /**
   * Override to perform the confirmation action.
   * @param target Fragment that was provided to configure
   */
  public abstract void onConfirmed(Fragment target);
  /**
   * The default does nothing, so subclasses override it only when the cancel button needs
   * handling. Only the negative button's listener invokes it.
   */
  public void onCancelled(Fragment target) {};

  protected void configureWithTitleRes(Fragment target, int titleMsgResId,
      int bodyMsgResId, int confirmButtonId, int cancelButtonId) {
    // Request code 0 is passed because the listeners read the target back directly rather than
    // matching on a code.
    setTargetFragment(target, 0);

    Bundle args = new Bundle();
    args.putInt(ARG_TITLE_MSG_RES_ID, titleMsgResId);
    args.putInt(ARG_BODY_MSG_RES_ID, bodyMsgResId);
    args.putInt(ARG_CONFIRM_BUTTON_RES_ID, confirmButtonId);
    args.putInt(ARG_CANCEL_BUTTON_RES_ID, cancelButtonId);
    setArguments(args);
  }

  /**
   * No title key is stored, so onCreateDialog sets no title for dialogs configured this way.
   */
  protected void configureWithBodyRes(Fragment target, int bodyMsgResId,
      int confirmButtonId, int cancelButtonId) {
    setTargetFragment(target, 0);

    Bundle args = new Bundle();
    args.putInt(ARG_BODY_MSG_RES_ID, bodyMsgResId);
    args.putInt(ARG_CONFIRM_BUTTON_RES_ID, confirmButtonId);
    args.putInt(ARG_CANCEL_BUTTON_RES_ID, cancelButtonId);
    setArguments(args);
  }

  protected void configureWithStrings(Fragment target, String title,
      String body, int confirmButtonId, int cancelButtonId) {
    setTargetFragment(target, 0);

    Bundle args = new Bundle();
    args.putString(ARG_TITLE_MSG_STRING, title);
    args.putString(ARG_BODY_MSG_STRING, body);
    args.putInt(ARG_CONFIRM_BUTTON_RES_ID, confirmButtonId);
    args.putInt(ARG_CANCEL_BUTTON_RES_ID, cancelButtonId);
    setArguments(args);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // A title resource id wins over a title string. When neither key exists, the builder gets no
    // title.
    if (args.containsKey(ARG_TITLE_MSG_RES_ID)) {
      builder.setTitle(args.getInt(ARG_TITLE_MSG_RES_ID));
    } else if (args.containsKey(ARG_TITLE_MSG_STRING)) {
      builder.setTitle(args.getString(ARG_TITLE_MSG_STRING));
    }

    // The body falls back to the string key whenever no resource id key exists. For
    // configureWithStrings that is the stored body, which may be null.
    if (args.containsKey(ARG_BODY_MSG_RES_ID)) {
      builder.setMessage(args.getInt(ARG_BODY_MSG_RES_ID));
    } else {
      builder.setMessage(args.getString(ARG_BODY_MSG_STRING));
    }

    builder.setPositiveButton(args.getInt(ARG_CONFIRM_BUTTON_RES_ID),
        new ConfirmPositiveListener(this));
    builder.setNegativeButton(args.getInt(ARG_CANCEL_BUTTON_RES_ID),
        new ConfirmNegativeListener(this));
    builder.setCancelable(false);

    return builder.create();
  }

  /** The confirm button: hands the target fragment to onConfirmed. */
  static class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    private final SimpleConfirmDialogFrag dialogFragment;

    ConfirmPositiveListener(SimpleConfirmDialogFrag dialogFragment) {
      this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      // getTargetFragment is read at click time, so it reflects the target set by the last
      // configure call, or null if none was set.
      dialogFragment.onConfirmed(dialogFragment.getTargetFragment());
    }
  }

  /** The cancel button: hands the target fragment to onCancelled. */
  static class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    private final SimpleConfirmDialogFrag dialogFragment;

    ConfirmNegativeListener(SimpleConfirmDialogFrag dialogFragment) {
      this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialogFragment.onCancelled(dialogFragment.getTargetFragment());
    }
  }
}
