/*
 * Builds the ledger event for finishing the onboarding tour. Chained setters record the tour type
 * and three camera upload flags as strings, and either submit method then adds the event name and
 * delegates to the base class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingTourCompleteEvent extends LedgerEvent
{
  public OnboardingTourCompleteEvent withType(TourType type)
  {
    // TourType has no toString override, so TOUR_TYPE_WALKTHROUGH is stored as that exact name; a
    // null type throws NullPointerException.
    put("type", type.toString());
    return this;
  }

  public OnboardingTourCompleteEvent withCamupEnabled(boolean enabled)
  {
    // Each flag setter stores the text "true" or "false" under its own key.
    put("camup_enabled", enabled ? "true" : "false");
    return this;
  }

  public OnboardingTourCompleteEvent withCamupVideosEnabled(boolean enabled)
  {
    put("camup_videos_enabled", enabled ? "true" : "false");
    return this;
  }

  public OnboardingTourCompleteEvent withCamupTakenFromCoreApp(boolean takenFromCoreApp)
  {
    put("camup_taken_from_core_app", takenFromCoreApp ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_tour.tour_complete");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "onboarding_tour.tour_complete");
    super.submitTo(account, provider);
  }
}
