/*
 * Wraps the server's canUpgrade query as a Retryable, so app.util.Retry can repeat it on
 * DbxException. Failed attempts produce no callback because onRetry is empty.
 */
package com.dropbox.android_util.payments;

import app.util.Retryable;

import com.dropbox.sync.android.DbxException;

import com.dropbox.sync.android.DbxCanUpgradeResponse;

/* package */ class CanUpgradeCall implements Retryable<DbxCanUpgradeResponse, DbxException> {
    final GooglePlayBillingManager manager;

    CanUpgradeCall(GooglePlayBillingManager manager) {
        this.manager = manager;
    }

    @Override public DbxCanUpgradeResponse attempt() throws DbxException {
        return fetchCanUpgrade();
    }

    public DbxCanUpgradeResponse fetchCanUpgrade() throws DbxException {
        return this.manager.paymentsApi.canUpgrade();
    }

    @Override public void onRetry(int numFailures) {}
}
