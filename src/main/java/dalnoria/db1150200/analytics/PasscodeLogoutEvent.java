/*
 * Records a logout after failed passcode verification. A chained flag marks main verification, and
 * either submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PasscodeLogoutEvent extends LedgerEvent
{
  public PasscodeLogoutEvent withMainVerification(boolean mainVerification)
  {
    // Stored as the text "true" or "false".
    put("main_verification", mainVerification ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "passcode.logout_after_failed_passcode_verification");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "passcode.logout_after_failed_passcode_verification");
    super.submitTo(account, provider);
  }
}
