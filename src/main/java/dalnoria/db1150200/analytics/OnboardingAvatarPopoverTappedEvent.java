package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class OnboardingAvatarPopoverTappedEvent extends c
{
  public OnboardingAvatarPopoverTappedEvent withPerformedAction(boolean performedAction)
  {
    // false is passed as "false" rather than leaving the key out.
    a("performed_action", performedAction ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Must match the string in the overload below.
    a("event", "onboarding_hints.avatar_popover_tapped");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "onboarding_hints.avatar_popover_tapped");
    super.a(account, provider);
  }
}
