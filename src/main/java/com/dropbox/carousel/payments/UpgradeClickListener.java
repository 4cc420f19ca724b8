/*
 * Handles the upgrade button: it logs the tap, then either starts a purchase with the fragment's
 * current purchase info or, when none has arrived yet, flags a purchase request for later.
 */
package com.dropbox.carousel.payments;

import android.view.View;

import dalnoria.db1150200.analytics.PaymentsUpgradeToProTappedEvent;

class UpgradeClickListener implements View.OnClickListener {
	final OverQuotaFragment fragment;

	UpgradeClickListener(OverQuotaFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (fragment.getActivity() != null) {
			new PaymentsUpgradeToProTappedEvent()
					.withUpgradeInProgress(true)
					.submit(fragment.getSyncContext());
			// Kick off the billing API flow!
			if (fragment.purchaseInfo == null) {
				// No purchase info yet; defer the purchase until it arrives
				fragment.purchaseRequested = true;
			} else {
				fragment.purchaseRequested = false;
				fragment.startPurchase();
				// purchaseInfo is cleared once used, so a second tap before new info arrives takes
				// the deferral branch instead of starting another purchase.
				fragment.purchaseInfo = null;
				fragment.upgradeButton.startLoading();
				fragment.upgradeButton.setEnabled(false);
				fragment.billingManager.start();
			}
		}
	}
}
