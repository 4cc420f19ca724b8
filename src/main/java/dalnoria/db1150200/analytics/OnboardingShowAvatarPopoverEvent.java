/*
 * Records that the onboarding avatar popover was shown, as a ledger event that carries only its
 * name, set on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OnboardingShowAvatarPopoverEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "onboarding_hints.show_avatar_popover");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "onboarding_hints.show_avatar_popover");
    super.submitTo(account, provider);
  }
}
