package com.dropbox.android_util.payments;

/**
 * Called from UpgradeResultThread and from tasks on the manager's executor. A single flow can get
 * a network callback before its final one.
 */
public interface UpgradeListener {
    /**
     * Callback for upgrade flow.
     *
     * @param purchase The information relevant for the purchase, that we'll pass to Google Play
     */
    void onPurchased(GooglePlayBillingManager.PurchaseInformation purchase, SkuDetails skuDetails);

    /**
     * Callback for upgrade result (if we're never try to purchase)
     */
    void onUpgradeResult(UpgradeResult result);

    /**
     * Callback for purchase result
     */
    void onPurchaseOutcome(PurchaseOutcome result);
}
