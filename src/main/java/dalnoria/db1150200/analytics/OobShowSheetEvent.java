package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Only the event name is set, the same in both overloads.
 */
public class OobShowSheetEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "oob.show_sheet_event");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "oob.show_sheet_event");
    super.a(account, provider);
  }
}
