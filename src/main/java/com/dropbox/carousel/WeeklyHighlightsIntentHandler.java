/*
 * Opens the timeline at the first photo of a weekly highlights intent: it resets to the first
 * page, maps the first server photo id to a local id, and if one exists sets the exit reason and
 * defers a scroll to it.
 */
package com.dropbox.carousel;

import android.content.Intent;

import dalnoria.db1150200.analytics.LightboxExitReason;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

import java.util.ArrayList;

final class WeeklyHighlightsIntentHandler extends ExtrasIntentAction {
  WeeklyHighlightsIntentHandler(String... extras) {
    super(extras);
  }

  @Override
  public void perform(Intent intent, MainActivity activity) {
    activity.resetToFirstPage();
    // The extra must hold at least one id; a missing or empty list makes get(0) throw.
    ArrayList<String> photoIds =
        intent.getStringArrayListExtra("EXTRA_WEEKLY_HIGHLIGHTS_PHOTO_SERVER_IDS");
    try {
      // scroll to luid of first photo
      Long lp = activity.getCollectionsManager().getCollections()
          .luidForServerPhotoId(photoIds.get(0));
      // No local photo for that server id leaves the view on the first page with no scroll.
      if (lp != null) {
          activity.eventsFragment.setExitReason(LightboxExitReason.REASON_EXITED_WEEKLY_HIGHLIGHTS);
          activity.eventsFragment.deferScrollToPhoto(lp);
      }
    } catch (AuthException e) {
    } catch (DbxException e) {
      // Auth failures are ignored; any other sync error becomes unchecked.
      throw new RuntimeException(e);
    }
  }
}
