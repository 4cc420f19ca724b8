/*
 * Applies an upgrade result to OverQuotaFragment on its handler thread. A no-network result only
 * shows the offline notice; any other result hides the purchase controls and shows the
 * can't-upgrade text instead.
 */
package com.dropbox.carousel.payments;

import android.view.View;

import com.dropbox.android_util.payments.UpgradeResult;

class BillingErrorRunnable implements Runnable {
    final BillingCallbacks owner;
    final UpgradeResult error;

    BillingErrorRunnable(BillingCallbacks owner, UpgradeResult error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.fragment.getActivity() == null) {
            // Fragment is no longer attached, don't do anything.
            return;
        }
        if (error == UpgradeResult.NO_NETWORK) {
            owner.fragment.noNetworkView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space of the hidden views, so the rest of the
            // layout does not shift.
            owner.fragment.noNetworkView.setVisibility(View.INVISIBLE);
            owner.fragment.upgradeButton.setVisibility(View.INVISIBLE);
            owner.fragment.pricingTermsView.setVisibility(View.INVISIBLE);
            owner.fragment.actionItemsView.setText(owner.fragment.getCantUpgradeText());
            owner.fragment.actionItemsView.setVisibility(View.VISIBLE);
        }
    }
}
