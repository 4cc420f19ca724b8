package com.dropbox.carousel.charm;

import android.content.Intent;
import android.view.View;

import com.dropbox.carousel.MainActivity;

import java.util.TimeZone;

/**
 * A tap on the service's charm opens the main screen selecting the photos of the last 30 seconds
 * (local-offset millis, as the main screen reads them) and hides the charm.
 */
class CharmClickListener implements View.OnClickListener {
    final CharmService service;

    CharmClickListener(CharmService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long endTime = now + TimeZone.getDefault().getOffset(now);
        Intent intent = MainActivity.createCharmIntent(service, endTime - 30000L, endTime);
        service.hideCharm();
        service.startActivity(intent);
    }
}
