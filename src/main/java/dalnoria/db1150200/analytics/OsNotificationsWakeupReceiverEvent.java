/*
 * Records a wakeup receiver call as a ledger event. Chainable setters store the action and data
 * strings unchanged, and either submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OsNotificationsWakeupReceiverEvent extends LedgerEvent
{
  public OsNotificationsWakeupReceiverEvent withAction(String action)
  {
    // Both setters pass their string through as given, with no conversion or trimming.
    put("action", action);
    return this;
  }

  public OsNotificationsWakeupReceiverEvent withData(String data)
  {
    put("data", data);
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "os_notifications.wakeup_receiver_event");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "os_notifications.wakeup_receiver_event");
    super.submitTo(account, provider);
  }
}
