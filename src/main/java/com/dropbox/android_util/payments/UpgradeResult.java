/*
 * Results of the pre-purchase check, passed to UpgradeListener.onUpgradeResult.
 */
package com.dropbox.android_util.payments;

public enum UpgradeResult {
    REMOTE_EXCEPTION,
    UPGRADED,
    INELIGIBLE_FOR_PURCHASE,
    SUBSCRIPTIONS_NOT_AVAILABLE,
    SKU_DETAILS_ERROR,
    NO_NETWORK;
}
