package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Sets only the event name, identically in both overloads, then delegates to super.
 */
public class OnboardingTourBackPressSwallowedEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "onboarding_tour.back_press_swallowed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_tour.back_press_swallowed");
    super.a(account, provider);
  }
}
