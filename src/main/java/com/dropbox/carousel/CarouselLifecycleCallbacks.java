package com.dropbox.carousel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/**
 * Tells the attribution SDK when an activity of the app comes to or leaves the front, as it asks
 * of an app that starts it from the Application.
 */
final class CarouselLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  CarouselLifecycleCallbacks(Application application) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Adjust.onResume();
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Adjust.onPause();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}
