package com.dropbox.carousel;

import android.content.Intent;

import dalnoria.db1150200.analytics.LightboxExitReason;

final class TimelineIntentHandler extends ExtrasIntentAction {
  TimelineIntentHandler(String... extras) {
    super(extras);
  }

  @Override
  public void perform(Intent intent, MainActivity activity) {
    activity.resetToFirstPage();
    // If no photo id is supplied, -1 is passed on.
    long photoId = intent.getLongExtra("EXTRA_PHOTO_ID_TO_SCROLL_TO", -1);
    activity.eventsFragment.setExitReason(LightboxExitReason.REASON_EXITED_VIEW_IN_TIMELINE);
    // The event is expanded (filtered in by its id) only when its id is present, and always before
    // scrolling to the photo.
    if (intent.hasExtra("EXTRA_EVENT_ID_TO_EXPAND")) {
      String eventId = intent.getStringExtra("EXTRA_EVENT_ID_TO_EXPAND");
      activity.eventsFragment.addSearchFilter(eventId);
    }
    activity.eventsFragment.deferScrollToPhoto(photoId);
  }
}
