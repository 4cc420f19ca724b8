package com.dropbox.carousel.payments;

import android.content.DialogInterface;

// Wrap our dialog fragment so we can pass control along to the outer class
class DialogDismissListener implements DialogInterface.OnClickListener {
	final MessageDialogFragment fragment;

	DialogDismissListener(MessageDialogFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Pressing OK finishes the host activity when the fragment was created with finishOnDismiss.
	 */
	public void onClick(DialogInterface dialog, int which) {
		fragment.finishActivityIfNeeded();
	}
}
