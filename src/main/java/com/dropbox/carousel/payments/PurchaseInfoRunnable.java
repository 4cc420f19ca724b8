/*
 * Applies loaded purchase info on the fragment's handler thread. It stores the purchase info and
 * SKU on the fragment, shows the price on the upgrade button, starts a purchase that was requested
 * while loading, and ends the button's loading state.
 */
package com.dropbox.carousel.payments;

import android.view.View;

import com.dropbox.android_util.payments.GooglePlayBillingManager.PurchaseInformation;
import com.dropbox.android_util.payments.SkuDetails;
import com.dropbox.carousel.R;

class PurchaseInfoRunnable implements Runnable {
    final BillingCallbacks owner;
    final PurchaseInformation purchaseInfo;
    final SkuDetails skuDetails;

    PurchaseInfoRunnable(BillingCallbacks owner, PurchaseInformation purchaseInfo, SkuDetails skuDetails) {
        this.owner = owner;
        this.purchaseInfo = purchaseInfo;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        if (owner.fragment.getActivity() == null) {
            // Fragment is no longer attached.
            return;
        }
        owner.fragment.noNetworkView.setVisibility(View.INVISIBLE);
        owner.fragment.purchaseInfo = purchaseInfo;
        owner.fragment.skuDetails = skuDetails;
        owner.fragment.upgradeButton.setText(owner.fragment.getString(R.string.upgrade_to_pro, owner.fragment.skuDetails.getPrice()));
        // The flag is cleared before startPurchase, so one request leads to only one buy intent
        // even if info arrives again.
        if (owner.fragment.purchaseRequested) {
            owner.fragment.purchaseRequested = false;
            owner.fragment.startPurchase();
        }
        if (owner.fragment.upgradeButton != null) {
            owner.fragment.upgradeButton.stopLoading();
            owner.fragment.upgradeButton.setEnabled(true);
        }
    }
}
