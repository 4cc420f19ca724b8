/*
 * Records the onboarding pending empty state, as a ledger event that carries only its name, set
 * before either submit delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingShowEmptyPendingEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_hints.show_empty_pending");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "onboarding_hints.show_empty_pending");
    super.submitTo(account, provider);
  }
}
