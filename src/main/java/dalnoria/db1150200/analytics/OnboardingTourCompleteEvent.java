package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class OnboardingTourCompleteEvent extends c
{
  public OnboardingTourCompleteEvent withType(TourType type)
  {
    // Passes a name such as "TOUR_TYPE_WALKTHROUGH"; a null type throws NullPointerException.
    a("type", type.toString());
    return this;
  }

  /**
   * Each camup flag has its own key and is passed as "true" or "false".
   */
  public OnboardingTourCompleteEvent withCamupEnabled(boolean enabled)
  {
    a("camup_enabled", enabled ? "true" : "false");
    return this;
  }

  public OnboardingTourCompleteEvent withCamupVideosEnabled(boolean enabled)
  {
    a("camup_videos_enabled", enabled ? "true" : "false");
    return this;
  }

  public OnboardingTourCompleteEvent withCamupTakenFromCoreApp(boolean takenFromCoreApp)
  {
    a("camup_taken_from_core_app", takenFromCoreApp ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Keep identical to the two-argument overload.
    a("event", "onboarding_tour.tour_complete");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_tour.tour_complete");
    super.a(account, provider);
  }
}
