/*
 * Main grid entry point: it inherits all grid behaviour, is the only subclass that gets the rooms
 * hint, and exposes a static finishCurrent hook for other code.
 */
package com.dropbox.carousel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Grid activity that keeps a reference to its live instance so that it can be finished from elsewhere.
 */
public class MainEventsGridViewActivity extends EventsGridViewActivity {
  /**
   * Assigned after the parent's create completes and set to null after its destroy.
   */
  private static Activity currentActivity = null;

  public static Intent createIntent(Context context) {
    return new Intent(context, MainEventsGridViewActivity.class);
  }

  /**
   * The parent's onResume consumes this extra and removes it.
   */
  public static Intent createScrollToIntent(Context context, long photoId) {
    Intent intent = new Intent(context, MainEventsGridViewActivity.class);
    intent.putExtra("EXTRA_PHOTO_ID_TO_SCROLL_TO", photoId);
    return intent;
  }

  @Override
  public final void onUserCreate(Bundle savedInstanceState) {
    super.onUserCreate(savedInstanceState);

    currentActivity = this;
  }

  @Override
  public final void onUserDestroy() {
    super.onUserDestroy();

    currentActivity = null;
  }


  public static void finishCurrent() {
    if (currentActivity != null) {
      currentActivity.finish();
    }
  }
}
