package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries only the event name; keep both overloads' strings identical.
 */
public class OnboardingShowEmptyNoPhotosEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "onboarding_hints.show_empty_no_photos");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_hints.show_empty_no_photos");
    super.a(account, provider);
  }
}
