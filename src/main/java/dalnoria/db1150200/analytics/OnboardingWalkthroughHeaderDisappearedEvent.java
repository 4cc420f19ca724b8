/*
 * Records the disappearance of the onboarding walkthrough event header, as a ledger event that
 * carries only its name on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingWalkthroughHeaderDisappearedEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_tour.walkthrough_event_header_disappeared");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "onboarding_tour.walkthrough_event_header_disappeared");
    super.submitTo(account, provider);
  }
}
