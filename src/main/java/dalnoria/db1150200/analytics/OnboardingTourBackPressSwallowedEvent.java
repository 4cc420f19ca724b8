/*
 * Records a back press swallowed during the onboarding tour, as a ledger event that carries only
 * its name on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingTourBackPressSwallowedEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_tour.back_press_swallowed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "onboarding_tour.back_press_swallowed");
    super.submitTo(account, provider);
  }
}
