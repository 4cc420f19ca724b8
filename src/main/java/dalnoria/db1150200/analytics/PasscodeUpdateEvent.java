/*
 * Records a passcode update as a ledger event. The kind of update is added by chaining, and either
 * submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PasscodeUpdateEvent extends LedgerEvent
{
  public PasscodeUpdateEvent withType(PasscodeUpdateType type)
  {
    // CHANGE is stored as "CHANGE"; a null type throws NullPointerException.
    put("type", type.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "passcode.update_passcode");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "passcode.update_passcode");
    super.submitTo(account, provider);
  }
}
