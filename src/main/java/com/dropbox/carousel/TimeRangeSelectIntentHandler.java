/*
 * Opens the events view with photos selected in a time range taken from the intent: it sets the
 * lightbox exit reason, closes the drawer, returns to the first page, queues a selection clear for
 * when the view exists, and requests the range.
 */
package com.dropbox.carousel;

import android.content.Intent;

import dalnoria.db1150200.analytics.LightboxExitReason;

final class TimeRangeSelectIntentHandler extends ExtrasIntentAction {
  TimeRangeSelectIntentHandler(String... extras) {
    super(extras);
  }

  @Override
  public void perform(Intent intent, final MainActivity activity) {
    // A missing start or end extra defaults to 0.
    long minId = intent.getLongExtra("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_START", 0);
    long maxId = intent.getLongExtra("EXTRA_SELECT_PHOTOS_IN_TIME_RANGE_END", 0);
    activity.eventsFragment.setExitReason(LightboxExitReason.REASON_EXITED_SELECT_PHOTOS_IN_TIME_RANGE);
    activity.closeNavDrawerIfOpen();
    activity.resetToFirstPage();
    // Any previous range is cleared before the new one is applied; both wait for the events view.
    activity.eventsFragment.runWhenViewCreated(new Runnable() {
      @Override
      public void run() {
        activity.eventsFragment.clearSelection();
      }
    });
    activity.eventsFragment.requestRange(minId, maxId);
  }
}
