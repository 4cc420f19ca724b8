package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PaymentsUpgradeToProTappedEvent extends c
{
  public PaymentsUpgradeToProTappedEvent withUpgradeInProgress(boolean upgradeInProgress)
  {
    // Passed as "true" or "false"; this key is passed only if this method is called.
    a("upgrade_in_progress", upgradeInProgress ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Must match the two-argument overload.
    a("event", "payments.upgrade_to_pro_tapped");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "payments.upgrade_to_pro_tapped");
    super.a(account, provider);
  }
}
