package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No fields; the long event name must stay identical in both overloads.
 */
public class OnboardingWalkthroughHeaderDisappearedEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "onboarding_tour.walkthrough_event_header_disappeared");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_tour.walkthrough_event_header_disappeared");
    super.a(account, provider);
  }
}
