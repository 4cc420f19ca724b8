package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class NotificationsDismissedEvent extends c
{
  public NotificationsDismissedEvent withType(NotificationType type)
  {
    // Passes "ROOM_POST" or "MASS_DELETE"; a null type throws NullPointerException.
    a("type", type.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Keep in step with the two-argument overload's string.
    a("event", "notifications.dismissed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "notifications.dismissed");
    super.a(account, provider);
  }
}
