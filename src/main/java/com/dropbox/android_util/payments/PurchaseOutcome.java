/*
 * Final outcomes of a purchase attempt, passed to UpgradeListener.onPurchaseOutcome.
 */
package com.dropbox.android_util.payments;

public enum PurchaseOutcome {
    SUCCESS,
    FAILURE_ALREADY_UPGRADED,
    FAILURE_SUBSCRIPTION_USED,
    FAILURE_NETWORK,
    FAILURE_OTHER;
}
