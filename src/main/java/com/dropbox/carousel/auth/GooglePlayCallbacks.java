package com.dropbox.carousel.auth;

import com.dropbox.android_util.payments.PaymentsApi;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCanUpgradeResponse;
import com.dropbox.sync.android.DbxSubscriptionPayloadResponse;
import com.dropbox.sync.android.DbxSubscriptionUpgradeResponse;

/**
 * Serves the payments interface by forwarding each call to the session's sync client. An
 * AuthException from the client is swallowed, so every method returns null when the account is
 * unauthorized, and callers must handle null. Other failures are not caught here.
 */
class GooglePlayCallbacks implements PaymentsApi {
    final UserSession session;

    GooglePlayCallbacks(UserSession session) {
        this.session = session;
    }

    @Override
    public DbxSubscriptionPayloadResponse getSubscriptionPayload() {
        DbxSubscriptionPayloadResponse result = null;
        try {
            result = session.collectionsManager.getClient().googlePlayFetchSubscriptionPayload();
        } catch (AuthException e) {
        }
        return result;
    }

    @Override
    public DbxCanUpgradeResponse canUpgrade() {
        DbxCanUpgradeResponse result = null;
        try {
            result = session.collectionsManager.getClient().googlePlayCanUpgrade();
        } catch (AuthException e) {
        }
        return result;
    }

    @Override
    public DbxSubscriptionUpgradeResponse upgradeSubscription(String first, String second, String third, String fourth, String fifth) {
        DbxSubscriptionUpgradeResponse response = null;
        try {
            response = session.collectionsManager.getClient().googlePlayReportUpgradePurchase(first, second, third, fourth, fifth);
        } catch (AuthException ae) {
            /* ignored */
        }
        return response;
    }
}
