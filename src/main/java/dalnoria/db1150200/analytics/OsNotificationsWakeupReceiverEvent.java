package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class OsNotificationsWakeupReceiverEvent extends c
{
  public OsNotificationsWakeupReceiverEvent withAction(String action)
  {
    // action and data are passed unchanged, with no null, empty or length check here.
    a("action", action);
    return this;
  }

  public OsNotificationsWakeupReceiverEvent withData(String data)
  {
    a("data", data);
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Must stay identical to the two-argument overload's string.
    a("event", "os_notifications.wakeup_receiver_event");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "os_notifications.wakeup_receiver_event");
    super.a(account, provider);
  }
}
