/*
 * Shows the need-more-space alert and logs the user's choice. One analytics event, tagged with the
 * reason, is shared by the get-space, cancel-button and dismiss listeners. Each listener submits
 * it with the matching continueToUpgrade flag.
 */
package com.dropbox.carousel.payments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import dalnoria.db1150200.analytics.NeedSpaceReason;
import dalnoria.db1150200.analytics.PaymentsNeedSpaceAlertEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public final class OverQuotaDialog {
    public static void show(Context c, int bodyTextId, NeedSpaceReason reason,
            Intent purchasePaidIntent) {
        // The context must be a CarouselBaseUserActivity, whose sync context the listeners submit
        // through. Any other context throws ClassCastException here.
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity)c;
        PaymentsNeedSpaceAlertEvent event = new PaymentsNeedSpaceAlertEvent();
        event.withReason(reason);
        new AlertDialog.Builder(c)
            .setTitle(R.string.over_quota_dialog_title)
            .setMessage(bodyTextId)
            .setPositiveButton(R.string.over_quota_dialog_get_space,
                    new OverQuotaUpgradeListener(event, activity, c, purchasePaidIntent))
            .setNegativeButton(R.string.cancel, new OverQuotaDeclineListener(event, activity))
            .setOnCancelListener(new OverQuotaCancelListener(event, activity))
            .show();
    }

}
