/*
 * Construction binds to the Play billing service through a connection that is given this manager;
 * a refused bind sets INELIGIBLE_BINDING_FAILED at once. Checks run on one background thread:
 * checkBillingSupport queues a BillingSupportChecker, and checkEligibility reports owned purchases
 * or asks the server. State changes made here go through setUpgradeState, which writes under lock
 * and wakes the waiters. getBuyIntent reads the service held in billingService.
 */
package com.dropbox.android_util.payments;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import dalnoria.db1150200.billing.InAppBillingService;
import app.util.Retry;

import com.dropbox.sync.android.DbxCanUpgradeResponse;
import com.dropbox.sync.android.DbxException;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Binds to the Play billing service and works out whether the user may buy an upgrade. Owned
 * subscriptions (signature checked) are reported to the server and count as upgraded; otherwise
 * the server's canUpgrade decides. Waiters on lock are woken once the state is known.
 */
public final class GooglePlayBillingManager {
    static final String TAG = GooglePlayBillingManager.class.getName();

    /**
     * Monitor for waiters on upgradeState; setUpgradeState notifies all of them while holding it.
     */
    final Object lock = new Object();
    final AtomicReference<InAppBillingService> billingService = new AtomicReference<InAppBillingService>();
    /**
     * A single thread, so eligibility checks run one after another and never overlap.
     */
    final Executor executor = Executors.newSingleThreadExecutor();
    final PaymentsApi paymentsApi;
    final String publicKey;
    final String packageName;
    /**
     * Volatile so that isBillingSupported sees the latest state without taking the lock.
     */
    volatile UpgradeState upgradeState = UpgradeState.UNKNOWN;

    /**
     * The purchase to ask Play for: the developer payload and the SKU id.
     */
    public static final class PurchaseInformation implements Parcelable {
        public static final Parcelable.Creator<PurchaseInformation> CREATOR = new PurchaseInformationCreator();
        public final String developerPayload;
        public final String skuId;

        public PurchaseInformation(String developerPayload, String skuId) {
            this.developerPayload = developerPayload;
            this.skuId = skuId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Both strings go into one array, payload first; the creator has to read them back in
            // that order.
            parcel.writeStringArray(new String[] {developerPayload, skuId});
        }
    }

    public GooglePlayBillingManager(PaymentsApi paymentsApi, String publicKey, Context context) {
        this.paymentsApi = paymentsApi;
        this.publicKey = publicKey;
        this.packageName = context.getPackageName();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        if (!context.getApplicationContext().bindService(intent, new GooglePlayBillingServiceConnection(this), Context.BIND_AUTO_CREATE)) {
            // A refused bind gives no connection, so waiters are released with a final state right
            // away.
            setUpgradeState(this, UpgradeState.INELIGIBLE_BINDING_FAILED);
        }
    }

    static void setUpgradeState(GooglePlayBillingManager manager, UpgradeState state) {
        synchronized (manager.lock) {
            manager.upgradeState = state;
            manager.lock.notifyAll();
        }
    }

    void checkBillingSupport() {
        executor.execute(new BillingSupportChecker(this));
    }

    /**
     * Runs on the executor once billing is supported.
     */
    static UpgradeState checkEligibility(GooglePlayBillingManager manager, InAppBillingService billingService) {
        List purchases = BillingHelper.queryPurchases(billingService, manager.packageName, manager.publicKey);
        if (purchases == null) {
            return UpgradeState.INELIGIBLE_BILLING_NOT_SUPPORTED;
        }
        if (!purchases.isEmpty()) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                try {
                    // A report that still fails after Retry is skipped, and the remaining
                    // purchases are still reported.
                    Retry.retry(DbxException.class, new PurchaseReportCall(manager, (PurchaseData) it.next()), 1000L, 5);
                } catch (DbxException e) {
                    // Reported again on the next check.
                }
            }
            // Any owned subscription, reported or not, gives INELIGIBLE_INVALID_TRANSITION without
            // asking the server.
            return UpgradeState.INELIGIBLE_INVALID_TRANSITION;
        }
        DbxCanUpgradeResponse response;
        try {
            response = Retry.retry(DbxException.class, new CanUpgradeCall(manager), 1000L, 5);
        } catch (DbxException e) {
            return UpgradeState.INELIGIBLE_PERMISSION_DENIED;
        }
        // Both must hold, status "ok" and canUpgrade TRUE; a null canUpgrade counts as false.
        return "ok".equals(response.getStatus()) && Boolean.TRUE.equals(response.getCanUpgrade())
                ? UpgradeState.ELIGIBLE : UpgradeState.INELIGIBLE_PERMISSION_DENIED;
    }

    public boolean isBillingSupported() {
        // Only ELIGIBLE counts, so UNKNOWN while a check runs reads as unsupported.
        return upgradeState == UpgradeState.ELIGIBLE;
    }

    public UpgradeFlow createUpgradeFlow(UpgradeListener listener) {
        return new UpgradeFlow(this, listener);
    }

    /**
     * Null when the service is not bound or Play gives no intent.
     */
    public PendingIntent getBuyIntent(PurchaseInformation purchase) {
        InAppBillingService service = billingService.get();
        return service == null ? null : BillingHelper.getBuyIntent(service, purchase.skuId, purchase.developerPayload, packageName);
    }
}
