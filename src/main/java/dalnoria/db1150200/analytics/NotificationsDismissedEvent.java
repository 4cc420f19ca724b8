/*
 * Records a notification dismissal as a ledger event. The chainable withType adds the notification
 * kind before either submit method adds the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class NotificationsDismissedEvent extends LedgerEvent
{
  public NotificationsDismissedEvent withType(NotificationType type)
  {
    // A null type throws NullPointerException; ROOM_POST is stored as "ROOM_POST".
    put("type", type.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "notifications.dismissed");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "notifications.dismissed");
    super.submitTo(account, provider);
  }
}
