/*
 * Handles the over-quota dialog being dismissed without a button, for example by back. Like the
 * decline button, it submits the shared alert event with continueToUpgrade false through the
 * activity's sync context.
 */
package com.dropbox.carousel.payments;

import android.content.DialogInterface;

import dalnoria.db1150200.analytics.PaymentsNeedSpaceAlertEvent;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

final class OverQuotaCancelListener implements DialogInterface.OnCancelListener {
    final PaymentsNeedSpaceAlertEvent quotaRequest;
    final CarouselBaseUserActivity activity;

    OverQuotaCancelListener(PaymentsNeedSpaceAlertEvent quotaRequest, CarouselBaseUserActivity activity) {
        this.quotaRequest = quotaRequest;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.quotaRequest.withContinueToUpgrade(false).submit(activity.getSyncContext());
    }
}
