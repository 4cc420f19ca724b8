/*
 * Records the onboarding empty state shown with no photos, as a ledger event that carries only its
 * name on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingShowEmptyNoPhotosEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_hints.show_empty_no_photos");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "onboarding_hints.show_empty_no_photos");
    super.submitTo(account, provider);
  }
}
