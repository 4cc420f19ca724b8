/*
 * Reports a purchase to the server as a Retryable. Each attempt sends the package name, product
 * id, purchase token, developer payload and signature to upgradeSubscription, then discards the
 * server's response and returns null as the Void result. Retries stay silent because onRetry does
 * nothing.
 */
package com.dropbox.android_util.payments;

import app.util.Retryable;

import com.dropbox.sync.android.DbxException;

/* package */ class PurchaseReportCall implements Retryable<Void, DbxException> {
    final GooglePlayBillingManager manager;
    final PurchaseData purchase;

    PurchaseReportCall(GooglePlayBillingManager manager, PurchaseData purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override public Void attempt() throws DbxException {
        return call();
    }

    public Void call() throws DbxException {
        manager.paymentsApi.upgradeSubscription(
            purchase.getPackageName(),
            purchase.getProductId(),
            purchase.getPurchaseToken(),
            purchase.getDeveloperPayload(),
            purchase.getSignature()
        );
        return null;
    }

    @Override
    public void onRetry(int numFailures) {}
}
