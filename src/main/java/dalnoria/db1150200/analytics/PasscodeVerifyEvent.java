/*
 * Records a passcode verification as a ledger event. The attempt count and a touch ID flag are
 * added as strings by chaining before either submit method adds the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PasscodeVerifyEvent extends LedgerEvent
{
  public PasscodeVerifyEvent withNumberOfAttempts(int attempts)
  {
    // For example, 3 attempts are stored as "3".
    put("number_of_attempts", Integer.toString(attempts));
    return this;
  }

  public PasscodeVerifyEvent withUsedTouchId(boolean usedTouchId)
  {
    // Stored as the text "true" or "false".
    put("used_touch_id", usedTouchId ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "passcode.verify_passcode");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "passcode.verify_passcode");
    super.submitTo(account, provider);
  }
}
