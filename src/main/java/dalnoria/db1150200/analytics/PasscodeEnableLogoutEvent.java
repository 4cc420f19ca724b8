/*
 * Records whether logout after failed passcode verification was enabled, as a ledger event. The
 * flag is set by chaining, and either submit method adds the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PasscodeEnableLogoutEvent extends LedgerEvent
{
  public PasscodeEnableLogoutEvent withEnabled(boolean enabled)
  {
    // Stored as the text "true" or "false".
    put("enabled", enabled ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "passcode.enable_logout_after_failed_passcode_verification");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "passcode.enable_logout_after_failed_passcode_verification");
    super.submitTo(account, provider);
  }
}
