package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries no fields beyond the event name, which both overloads set identically.
 */
public class MultiselectSelectionModeEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "multiselect.selection_mode_entered");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "multiselect.selection_mode_entered");
    super.a(account, provider);
  }
}
