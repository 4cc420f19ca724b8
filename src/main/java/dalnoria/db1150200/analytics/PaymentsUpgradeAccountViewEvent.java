package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries only the event name, set identically in each overload.
 */
public class PaymentsUpgradeAccountViewEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "payments.upgrade_account_view_shown");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "payments.upgrade_account_view_shown");
    super.a(account, provider);
  }
}
