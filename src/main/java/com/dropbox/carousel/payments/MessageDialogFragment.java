/*
 * Shows a non-cancelable alert with one message string resource and an OK button, and can finish
 * the host activity afterwards. newInstance stores both values in the arguments bundle,
 * onCreateDialog reads them back, and the OK button listener, onCancel and onDismiss each call
 * finishActivityIfNeeded.
 */
package com.dropbox.carousel.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dropbox.carousel.R;

// Simple class for alert dialog with an OK button and a supplied
// message.
public class MessageDialogFragment extends DialogFragment {

	private static final String ARG_MESSAGE_RES = "ARG_MESSAGE_RES";
	private static final String ARG_FINISH_ON_DISMISS = "ARG_FINISH_ON_DISMISS";

	/**
	 * The values go into the arguments bundle rather than constructor fields so they survive the
	 * system recreating the fragment.
	 */
	public static DialogFragment newInstance(int messageRes, boolean finishOnDismiss) {
		DialogFragment dialog = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_MESSAGE_RES, messageRes);
		args.putBoolean(ARG_FINISH_ON_DISMISS, finishOnDismiss);
		dialog.setArguments(args);
		return dialog;
	}

	final void finishActivityIfNeeded() {
		Activity activity = getActivity();
		// The activity is not finished when the fragment is no longer attached, because
		// getActivity then returns null.
		if (activity != null && getArguments().getBoolean(ARG_FINISH_ON_DISMISS)) {
			activity.finish();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finishActivityIfNeeded();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		finishActivityIfNeeded();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage(getArguments().getInt(ARG_MESSAGE_RES))
				.setPositiveButton(R.string.ok, new DialogDismissListener(this))
				.setCancelable(false)
				.create();
	}
}
