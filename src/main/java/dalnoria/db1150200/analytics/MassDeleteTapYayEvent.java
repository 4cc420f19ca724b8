package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MassDeleteTapYayEvent extends c
{
  public MassDeleteTapYayEvent withSource(EntryPoint source)
  {
    // Passes the EntryPoint name via toString(); a null source throws NullPointerException.
    a("source", source.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Keep identical to the string in the other overload.
    a("event", "mass_delete.tap_yay_button");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "mass_delete.tap_yay_button");
    super.a(account, provider);
  }
}
