package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MassDeleteTapShareEvent extends c
{
  public MassDeleteTapShareEvent withSource(EntryPoint source)
  {
    // A null source throws NullPointerException at toString().
    a("source", source.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Must match the string in the two-argument overload below.
    a("event", "mass_delete.tap_share");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "mass_delete.tap_share");
    super.a(account, provider);
  }
}
