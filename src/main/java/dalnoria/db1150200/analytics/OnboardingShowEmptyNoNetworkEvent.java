package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No builder methods; both overloads set the same event name before delegating.
 */
public class OnboardingShowEmptyNoNetworkEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "onboarding_hints.show_empty_no_network");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_hints.show_empty_no_network");
    super.a(account, provider);
  }
}
