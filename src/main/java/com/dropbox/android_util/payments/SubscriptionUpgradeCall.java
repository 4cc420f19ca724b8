/*
 * Sends a purchase's package name, product id, token, developer payload and signature to the
 * server's upgradeSubscription. ActivityResultHandler runs it as a Retryable through Retry and
 * maps the returned response to a PurchaseOutcome.
 */
package com.dropbox.android_util.payments;

import app.util.Retryable;

import com.dropbox.sync.android.DbxException;

import com.dropbox.sync.android.DbxSubscriptionUpgradeResponse;

/* package */ class SubscriptionUpgradeCall implements
    Retryable<DbxSubscriptionUpgradeResponse, DbxException>
{
    final ActivityResultHandler handler;
    final PurchaseData purchase;

    SubscriptionUpgradeCall(ActivityResultHandler handler, PurchaseData purchase) {
        this.handler = handler;
        this.purchase = purchase;
    }

    @Override
    public DbxSubscriptionUpgradeResponse attempt() throws DbxException {
        return upgrade();
    }

    public DbxSubscriptionUpgradeResponse upgrade() throws DbxException {
        return handler.flow.manager.paymentsApi.upgradeSubscription(
            purchase.getPackageName(),
            purchase.getProductId(),
            purchase.getPurchaseToken(),
            purchase.getDeveloperPayload(),
            purchase.getSignature()
        );
    }

    /**
     * Only nTried 0 notifies the flow's listener, with FAILURE_NETWORK. If a later attempt
     * succeeds, ActivityResultHandler still sends its own outcome, so the listener can get two
     * outcomes for one purchase.
     */
    @Override public void onRetry(int nTried) {
        if (nTried == 0) {
            handler.flow.listener.get().onPurchaseOutcome(PurchaseOutcome.FAILURE_NETWORK);
        }
    }
}
