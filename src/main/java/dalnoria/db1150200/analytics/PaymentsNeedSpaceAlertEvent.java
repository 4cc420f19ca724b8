package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class PaymentsNeedSpaceAlertEvent extends c
{
  public PaymentsNeedSpaceAlertEvent withReason(NeedSpaceReason reason)
  {
    // Passes names like "NEED_SPACE_REASON_SHARE"; a null reason throws NullPointerException.
    a("reason", reason.toString());
    return this;
  }

  public PaymentsNeedSpaceAlertEvent withContinueToUpgrade(boolean continueToUpgrade)
  {
    // false is passed as "false", not left out.
    a("continue_to_upgrade", continueToUpgrade ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Keep identical across both overloads.
    a("event", "payments.need_space_alert_shown");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "payments.need_space_alert_shown");
    super.a(account, provider);
  }
}
