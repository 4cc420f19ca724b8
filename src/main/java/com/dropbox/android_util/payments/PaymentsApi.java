/*
 * Declares the server calls the payment code makes: fetching a subscription payload, reporting a
 * Google Play subscription purchase, and asking whether the account can upgrade. Each call can
 * throw DbxException, which the Retryable wrappers repeat.
 */
package com.dropbox.android_util.payments;

import com.dropbox.sync.android.DbxCanUpgradeResponse;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxSubscriptionPayloadResponse;
import com.dropbox.sync.android.DbxSubscriptionUpgradeResponse;

public interface PaymentsApi {
    public abstract DbxSubscriptionPayloadResponse getSubscriptionPayload() throws DbxException;
    public abstract DbxSubscriptionUpgradeResponse upgradeSubscription(String packageName,
        String subscriptionId, String purchaseToken, String developerPayload,
        String signature) throws DbxException;

    public abstract DbxCanUpgradeResponse canUpgrade() throws DbxException;
}
