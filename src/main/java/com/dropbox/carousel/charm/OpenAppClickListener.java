/*
 * Opens the main app when the charm is tapped, passing a time window from when the charm appeared
 * until now, both shifted to local time.
 */
package com.dropbox.carousel.charm;

import android.content.Intent;
import android.view.View;

import dalnoria.db1150200.analytics.CharmTappedEvent;

import com.dropbox.carousel.MainActivity;

class OpenAppClickListener implements View.OnClickListener {
    final CharmController controller;

    OpenAppClickListener(CharmController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Both ends get the same zone offset; without shownAtMillis the window falls back to 30
        // seconds, so an end of 100000 gives a start of 70000.
        long endTime = controller.nowWithOffset();
        long startTime = controller.shownAtMillis == null
                ? endTime - 30000L
                : controller.applyTimeZoneOffset(controller.shownAtMillis);

        final Intent intent = MainActivity.createCharmIntent(controller.context,
                startTime, endTime);
        new CharmTappedEvent().submit(controller.collectionsManager.getAccount());

        // intent may be null
        if (intent != null) {
            // Set the charm state to hidden immediately before opening the app.
            controller.setShown(false);
            // With charmShown now false, the queued update computes shouldBeVisible as false and
            // hides the view.
            controller.scheduleUpdate();

            controller.context.startActivity(intent);
        }
    }
}
