/*
 * Positive-button handler of the over-quota dialog. It records the alert event with
 * continueToUpgrade true, then opens the purchase screen from the intent the caller passed to
 * OverQuotaDialog.show.
 */
package com.dropbox.carousel.payments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import dalnoria.db1150200.analytics.PaymentsNeedSpaceAlertEvent;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

final class OverQuotaUpgradeListener implements DialogInterface.OnClickListener {
    final PaymentsNeedSpaceAlertEvent quotaRequest;
    final CarouselBaseUserActivity activity;
    final Context context;
    final Intent purchasePaidIntent;

    OverQuotaUpgradeListener(PaymentsNeedSpaceAlertEvent quotaRequest, CarouselBaseUserActivity activity,
            Context c, Intent purchasePaidIntent) {
        this.quotaRequest = quotaRequest;
        this.activity = activity;
        this.context = c;
        this.purchasePaidIntent = purchasePaidIntent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.quotaRequest.withContinueToUpgrade(true).submit(activity.getSyncContext());
        // Runs after the event is submitted. It uses the context field, which OverQuotaDialog sets
        // to the same object as the activity field, and launches the intent as given.
        this.context.startActivity(purchasePaidIntent);
    }
}
