package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Only the event name is set, the same in each overload, before super.a.
 */
public class OnboardingShowEmptyPendingEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "onboarding_hints.show_empty_pending");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_hints.show_empty_pending");
    super.a(account, provider);
  }
}
