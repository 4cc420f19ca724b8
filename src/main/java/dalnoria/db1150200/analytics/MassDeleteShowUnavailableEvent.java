package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MassDeleteShowUnavailableEvent extends c
{
  /**
   * reason.toString() gives the declared name, e.g. "OFFLINE"; a null reason throws
   * NullPointerException here.
   */
  public MassDeleteShowUnavailableEvent withReason(MassDeleteUnavailableReason reason)
  {
    a("reason", reason.toString());
    return this;
  }

  public MassDeleteShowUnavailableEvent withSource(EntryPoint source)
  {
    a("source", source.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Same event name as the two-argument overload; keep both strings identical.
    a("event", "mass_delete.show_unavailable_view");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "mass_delete.show_unavailable_view");
    super.a(account, provider);
  }
}
