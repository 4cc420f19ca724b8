/*
 * Fetches the subscription payload for UpgradeResultThread as a Retryable, reaching paymentsApi
 * through the thread's flow and manager.
 */
package com.dropbox.android_util.payments;

import app.util.Retryable;

import com.dropbox.sync.android.DbxException;

import com.dropbox.sync.android.DbxSubscriptionPayloadResponse;

/* package */ class SubscriptionPayloadCall implements
    Retryable<DbxSubscriptionPayloadResponse, DbxException>
{
    final UpgradeResultThread thread;
    final UpgradeListener listener;

    SubscriptionPayloadCall(
        UpgradeResultThread thread, UpgradeListener listener
    ) {
        this.thread = thread;
        this.listener = listener;
    }

    @Override public DbxSubscriptionPayloadResponse attempt() throws DbxException {
        return fetchPayload();
    }

    public DbxSubscriptionPayloadResponse fetchPayload() throws DbxException {
        return this.thread.flow.manager.paymentsApi.getSubscriptionPayload();
    }

    /**
     * Only the call with nTried 0 reaches the listener, so the listener hears NO_NETWORK once from
     * here. UpgradeResultThread sends NO_NETWORK again if no payload comes back in the end.
     */
    @Override public void onRetry(int nTried) {
        if (nTried == 0) {
            this.listener.onUpgradeResult(UpgradeResult.NO_NETWORK);
        }
    }
}
