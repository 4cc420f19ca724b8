/*
 * Handles the result intent of a Google Play purchase on the manager's executor. It parses and
 * verifies the purchase with BillingHelper.parsePurchase, then reports it to the server through a
 * retried SubscriptionUpgradeCall. It maps the server reply to a PurchaseOutcome, moves the
 * manager into INELIGIBLE_INVALID_TRANSITION and passes the outcome to the flow's listener.
 */
package com.dropbox.android_util.payments;

import android.content.Intent;
import android.text.TextUtils;

import app.util.Retry;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxSubscriptionUpgradeResponse;

/* package */ class ActivityResultHandler implements Runnable {
    final UpgradeFlow flow;
    final Intent intent;

    ActivityResultHandler(UpgradeFlow flow, Intent intent) {
        this.flow = flow;
        this.intent = intent;
    }

    @Override public void run() {
        PurchaseData data = BillingHelper.parsePurchase(intent, this.flow.manager.publicKey);
        PurchaseOutcome result;
        // A null result covers a non-zero response code, missing data or signature, a failed
        // signature check and unparseable JSON; none of these cases reach the server.
        if (data == null) {
            result = PurchaseOutcome.FAILURE_OTHER;
        }
        else {
            DbxSubscriptionUpgradeResponse response;
            try {
                response = Retry.retry(
                    DbxException.class,
                    new SubscriptionUpgradeCall(this, data),
                    1000L,
                    5
                );

            } catch (DbxException e) {
                // When Retry gives up with a DbxException, the method ends here: the upgrade state
                // is left unchanged and this path gives the listener no final outcome.
                return;
            }

            // Status must be "ok" before the response type is looked at. For example, status "ok"
            // with type "subscription_already_used" yields FAILURE_SUBSCRIPTION_USED, while any
            // other status gives FAILURE_OTHER whatever the type.
            if (!TextUtils.equals("ok", response.getStatus())) {
                result = PurchaseOutcome.FAILURE_OTHER;
            }
            else if (TextUtils.equals("subscription_started", response.getResponseType())) {
                result = PurchaseOutcome.SUCCESS;
            }
            else if (TextUtils.equals(
                "subscription_already_used_by_user", response.getResponseType()
            )) {
                result = PurchaseOutcome.FAILURE_ALREADY_UPGRADED;
            }
            else if (TextUtils.equals("subscription_already_used", response.getResponseType())) {
                result = PurchaseOutcome.FAILURE_SUBSCRIPTION_USED;
            }
            else {
                result = PurchaseOutcome.FAILURE_OTHER;
            }
        }

        // Set for success and for every failure outcome alike, so an UpgradeResultThread started
        // afterwards reports UPGRADED instead of offering another purchase.
        GooglePlayBillingManager.setUpgradeState(
            this.flow.manager,
            UpgradeState.INELIGIBLE_INVALID_TRANSITION
        );

        if (this.flow.listener != null) {
            this.flow.listener.get().onPurchaseOutcome(result);
        }
    }
}
