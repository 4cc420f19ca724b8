/*
 * Records a tap on the onboarding avatar popover as a ledger event. An optional flag says whether
 * an action was performed, and either submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingAvatarPopoverTappedEvent extends LedgerEvent
{
  public OnboardingAvatarPopoverTappedEvent withPerformedAction(boolean performedAction)
  {
    // Stored as the text "true" or "false".
    put("performed_action", performedAction ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_hints.avatar_popover_tapped");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "onboarding_hints.avatar_popover_tapped");
    super.submitTo(account, provider);
  }
}
