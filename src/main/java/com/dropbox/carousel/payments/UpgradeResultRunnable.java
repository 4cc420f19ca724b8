package com.dropbox.carousel.payments;

import app.util.Preconditions;

import com.dropbox.android_util.payments.PurchaseOutcome;
import com.dropbox.carousel.R;

class UpgradeResultRunnable implements Runnable {
	final BillingCallbacks owner;
	final PurchaseOutcome status;

	UpgradeResultRunnable(BillingCallbacks owner, PurchaseOutcome status) {
		this.owner = owner;
		this.status = status;
	}

	public void run() {
		// The fragment may be detached by the time this runs; with no activity, no dialog is
		// shown.
		if (owner.fragment.getActivity() != null) {
			// Dismiss the progress dialog if it is still showing
			if (owner.fragment.progressDialog != null) {
				owner.fragment.progressDialog.dismiss();
				// The field is cleared so a later result does not dismiss the same dialog again.
				owner.fragment.progressDialog = null;
			}
			// Show a dialog with the result
			int messageRes;
			switch(status) {
			case SUCCESS:
				messageRes = R.string.upgrade_account_success;
				break;
			case FAILURE_ALREADY_UPGRADED:
				messageRes = R.string.upgrade_account_error_already_upgraded;
				break;
			case FAILURE_OTHER:
				messageRes = R.string.upgrade_account_error_process_purchase;
				break;
			case FAILURE_NETWORK:
				messageRes = R.string.upgrade_account_error_network;
				break;
			default:
				// Any new PurchaseOutcome value must get a message here, or this throws.
				throw Preconditions.fail("unknown upgrade status");
			}
			// finishOnDismiss is true, so closing the result dialog also finishes the activity.
			MessageDialogFragment.newInstance(messageRes, true)
					.show(owner.fragment.getFragmentManager(), null);
		}
	}
}
