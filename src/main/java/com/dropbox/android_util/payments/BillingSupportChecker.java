/*
 * Settles the manager's upgrade state once the billing service is bound. If the state is still
 * UNKNOWN, it asks the service whether subscriptions are supported. It then sets either
 * INELIGIBLE_BILLING_NOT_SUPPORTED or the result of GooglePlayBillingManager.checkEligibility, and
 * wakes threads waiting on the manager's lock, such as UpgradeResultThread, which waits there
 * while the state is UNKNOWN.
 */
package com.dropbox.android_util.payments;

import android.os.RemoteException;

import dalnoria.db1150200.billing.InAppBillingService;
import dalnoria.db1150200.crashreport.DebugLog;
import app.metrics.BillingFunction;
import app.metrics.GooglePlayRemoteExceptionEvent;
import app.metrics.GooglePlayResponseEvent;

/* package */ class BillingSupportChecker implements Runnable {
    final GooglePlayBillingManager manager;

    BillingSupportChecker(GooglePlayBillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Any state other than UNKNOWN means support was already settled, so a repeated run does
        // nothing.
        if (manager.upgradeState == UpgradeState.UNKNOWN) {
            InAppBillingService billingService = manager.billingService.get();
            // Here, and after a RemoteException below, the state stays UNKNOWN and no waiter is
            // woken.
            if (billingService == null) {
                DebugLog.logInfo(GooglePlayBillingManager.TAG, "Disconnected before init finished");
            }
            else {
                final int response;
                try {
                    response = billingService.isBillingSupported(
                        3,
                        manager.packageName,
                        "subs"
                    );

                    new GooglePlayResponseEvent()
                        .withFunction(BillingFunction.IS_BILLING_SUPPORTED)
                        .withResponse(response)
                        .submit(null);
                }
                catch (RemoteException e) {
                    DebugLog.logInfo(GooglePlayBillingManager.TAG, "remote exception in isBillingSupported");
                    new GooglePlayRemoteExceptionEvent()
                        .withFunction(BillingFunction.IS_BILLING_SUPPORTED)
                        .submit(null);
                    return;
                }

                UpgradeState newUpgradeState;
                if (response != 0) {
                    newUpgradeState = UpgradeState.INELIGIBLE_BILLING_NOT_SUPPORTED;
                }
                else {
                    newUpgradeState = GooglePlayBillingManager.checkEligibility(manager, billingService);
                }

                // The new state goes to setUpgradeState before notifyAll, so a woken waiter
                // rechecks its loop condition after the state has changed.
                GooglePlayBillingManager.setUpgradeState(manager, newUpgradeState);
                synchronized (manager.lock) {
                    manager.lock.notifyAll();
                }
            }
        }
    }
}
