/*
 * Receives billing-flow callbacks for OverQuotaFragment and posts each one as a Runnable to the
 * fragment's handler. As a result, the fragment's views are changed on the looper of the thread
 * that built that Handler.
 */
package com.dropbox.carousel.payments;

import com.dropbox.android_util.payments.GooglePlayBillingManager.PurchaseInformation;
import com.dropbox.android_util.payments.PurchaseOutcome;
import com.dropbox.android_util.payments.SkuDetails;
import com.dropbox.android_util.payments.UpgradeListener;
import com.dropbox.android_util.payments.UpgradeResult;

class BillingCallbacks implements UpgradeListener {
    final OverQuotaFragment fragment;

    BillingCallbacks(OverQuotaFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPurchased(PurchaseInformation purchaseInfo, SkuDetails skuDetails) {
        // Each callback wraps its arguments in its own Runnable: purchase info goes to
        // PurchaseInfoRunnable, results to BillingErrorRunnable and outcomes to
        // UpgradeResultRunnable.
        fragment.handler.post(new PurchaseInfoRunnable(this, purchaseInfo, skuDetails));
    }

    @Override
    public void onUpgradeResult(UpgradeResult error) {
        fragment.handler.post(new BillingErrorRunnable(this, error));
    }

    @Override
    public void onPurchaseOutcome(PurchaseOutcome purchaseOutcome) {
        fragment.handler.post(new UpgradeResultRunnable(this, purchaseOutcome));
    }
}
