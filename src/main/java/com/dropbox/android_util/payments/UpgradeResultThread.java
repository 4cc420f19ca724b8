/*
 * Runs the pre-purchase steps of an UpgradeFlow on its own thread. It blocks until the manager's
 * upgrade state leaves UNKNOWN. For an eligible state it then fetches the subscription payload
 * from the server with retries, queries Google Play for that subscription's SKU details, and hands
 * both to the listener's onPurchased. Each return clears the flow's running flag, so
 * UpgradeFlow.start can launch a new thread afterwards.
 */
package com.dropbox.android_util.payments;

import android.text.TextUtils;

import dalnoria.db1150200.billing.InAppBillingService;
import json.JsonException;
import org.json.simple.parser.ParseException;
import app.util.Preconditions;
import app.util.Retry;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxSubscriptionPayloadResponse;

import java.util.ArrayList;
import java.util.List;

/* package */ class UpgradeResultThread extends Thread {
    final UpgradeFlow flow;

    UpgradeResultThread(UpgradeFlow flow) {
        this.flow = flow;
    }

    @Override public void run() {
        // Wait for the upgrade state to become known.
        synchronized (this.flow.manager.lock) {
            // Loops rather than waiting once, so a wakeup that finds the state still UNKNOWN keeps
            // waiting; an interrupt is printed and the wait resumes.
            while (this.flow.manager.upgradeState == UpgradeState.UNKNOWN) {
                try {
                    this.flow.manager.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        UpgradeState upgradeState = this.flow.manager.upgradeState;
        UpgradeListener callback = this.flow.listener.get();

        boolean value = this.flow.running.get();
        Preconditions.checkNotNull(value);

        // A listener cleared before the state became known ends the flow without any callback.
        if (callback == null) {
            this.flow.running.set(false);
            return;
        }

        if (!UpgradeState.isEligible(upgradeState)) {
            // ActivityResultHandler sets INELIGIBLE_INVALID_TRANSITION after handling a purchase
            // result, so a flow started afterwards reports UPGRADED. Any other ineligible state
            // gives INELIGIBLE_FOR_PURCHASE, such as INELIGIBLE_PURCHASING while a result is
            // pending.
            if (upgradeState == UpgradeState.INELIGIBLE_INVALID_TRANSITION) {
                callback.onUpgradeResult(UpgradeResult.UPGRADED);
            }
            else {
                callback.onUpgradeResult(UpgradeResult.INELIGIBLE_FOR_PURCHASE);
            }
            this.flow.running.set(false);
            return;
        }

        DbxSubscriptionPayloadResponse payload = null;
        try {
            payload = Retry.retry(
                DbxException.class,
                new SubscriptionPayloadCall(this, callback),
                1000L,
                10
            );
        }
        catch (DbxException e) {
            // A missing payload is reported below.
        }

        // The payload stays null when Retry ends with a DbxException.
        if (payload == null) {
            callback.onUpgradeResult(UpgradeResult.NO_NETWORK);
            this.flow.running.set(false);
            return;
        }

        // A reply whose status is not "ok" counts as a server failure, not a network one.
        if (!TextUtils.equals("ok", payload.getStatus())) {
            callback.onUpgradeResult(UpgradeResult.REMOTE_EXCEPTION);
            this.flow.running.set(false);
            return;
        }

        // Get SKU details.
        ArrayList<String> skuList = new ArrayList<String>();
        skuList.add(payload.getSubscriptionId());
        Preconditions.checkTrue(
            skuList.size() == 1,
            "the examplecorp server currently only supports 1 item, so assert we only sent one up to" +
            " google play for info"
        );

        String developerPayload = payload.getPayload();

        InAppBillingService billingService = this.flow.manager.billingService.get();

        // A billing service that disconnected after binding gives a null list, reported below as
        // SKU_DETAILS_ERROR like an empty or failed query.
        List detailsList = (
            (billingService == null) ? null :
                BillingHelper.querySkuDetails(
                    skuList,
                    billingService,
                    this.flow.manager.packageName
                )
        );

        if (detailsList == null || detailsList.size() == 0) {
            callback.onUpgradeResult(UpgradeResult.SKU_DETAILS_ERROR);
            flow.running.set(false);
            return;
        }
        Preconditions.checkTrue(
            detailsList.size() == 1,
            "server currently only supports 1 item type"
        );

        // Pairs the server's developer payload with the single subscription id, in that order.
        GooglePlayBillingManager.PurchaseInformation info = new GooglePlayBillingManager.PurchaseInformation(
            developerPayload, skuList.get(0)
        );

        SkuDetails skuDetails;
        try {
            // Only the first entry is parsed; the size check above makes it the only entry.
            skuDetails = SkuDetails.parse((String) detailsList.get(0));
        } catch (JsonException e) {
            callback.onUpgradeResult(UpgradeResult.SKU_DETAILS_ERROR);
            this.flow.running.set(false);
            return;
        } catch (ParseException e) {
            callback.onUpgradeResult(UpgradeResult.SKU_DETAILS_ERROR);
            this.flow.running.set(false);
            return;
        }

        callback.onPurchased(info, skuDetails);

        this.flow.running.set(false);
    }
}
