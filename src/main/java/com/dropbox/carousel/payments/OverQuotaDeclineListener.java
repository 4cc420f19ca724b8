/*
 * Negative-button handler for the over-quota dialog. It submits the alert event, which already
 * carries the need-space reason, with continueToUpgrade false through the activity's sync context,
 * and leaves dismissal to the AlertDialog.
 */
package com.dropbox.carousel.payments;

import android.content.DialogInterface;

import dalnoria.db1150200.analytics.PaymentsNeedSpaceAlertEvent;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

final class OverQuotaDeclineListener implements DialogInterface.OnClickListener {
    final PaymentsNeedSpaceAlertEvent quotaRequest;
    final CarouselBaseUserActivity activity;

    OverQuotaDeclineListener(PaymentsNeedSpaceAlertEvent quotaRequest, CarouselBaseUserActivity activity) {
        this.quotaRequest = quotaRequest;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        quotaRequest.withContinueToUpgrade(false).submit(activity.getSyncContext());
    }
}
