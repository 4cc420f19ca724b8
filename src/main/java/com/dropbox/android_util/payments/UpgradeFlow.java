/*
 * Ties one UpgradeListener to the manager for an upgrade attempt. start runs an
 * UpgradeResultThread that checks eligibility and prepares the purchase, and handleIntent hands
 * the purchase result to ActivityResultHandler on the manager's executor.
 */
package com.dropbox.android_util.payments;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Associates a purchase with an upgrade call and listener.
 */
public final class UpgradeFlow {
    final GooglePlayBillingManager manager;

    AtomicReference<UpgradeListener> listener;
    AtomicBoolean running;

    UpgradeFlow(GooglePlayBillingManager manager, UpgradeListener listener) {
        this.manager = manager;
        this.listener = new AtomicReference<UpgradeListener>();
        this.running    = new AtomicBoolean();
        this.listener.set(listener);
    }

    /**
     * The state becomes INELIGIBLE_PURCHASING before the handler is queued, so a flow started in
     * the meantime reports INELIGIBLE_FOR_PURCHASE instead of preparing a second purchase.
     */
    public void handleIntent(Intent intent) {
        GooglePlayBillingManager.setUpgradeState(manager, UpgradeState.INELIGIBLE_PURCHASING);
        manager.executor.execute(new ActivityResultHandler(this, intent));
    }

    private void startPolling() {
        new UpgradeResultThread(this).start();
    }

    public void start() {
        // If this is our first call, then actually start up the thread.
        if (this.running.compareAndSet(false, true)) {
            startPolling();
        }
    }
}
