package com.dropbox.android_util.payments;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalnoria.db1150200.billing.InAppBillingServiceStub;
import dalnoria.db1150200.crashreport.DebugLog;

/**
 * Internals of interacting with Google Play billing.
 */
/* package */ class GooglePlayBillingServiceConnection implements ServiceConnection {
    /**
     * Keeps manager.billingService in step with the bound billing service. Readers must expect
     * null after a disconnect.
     */
    final GooglePlayBillingManager manager;

    GooglePlayBillingServiceConnection(GooglePlayBillingManager manager) {
        this.manager = manager;
    }

    // Called when the connection to the service is lost.
    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.logInfo(GooglePlayBillingManager.TAG, "Service disconnected");
        // Clearing the reference lets BillingSupportChecker and UpgradeResultThread see the
        // disconnect and skip billing calls.
        manager.billingService.set(null);
    }

    // Called when the service is bound.
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        DebugLog.logInfo(GooglePlayBillingManager.TAG, "Service connected");
        manager.billingService.set(InAppBillingServiceStub.asInterface(binder));
        // Eligibility is checked only once a binder is present, because the check calls into the
        // service.
        manager.checkBillingSupport();
    }
}
