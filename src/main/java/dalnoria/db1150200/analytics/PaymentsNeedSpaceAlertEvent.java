/*
 * Records that the need-space alert was shown. A chained reason enum and an upgrade flag are
 * stored as strings, and either submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PaymentsNeedSpaceAlertEvent extends LedgerEvent
{
  public PaymentsNeedSpaceAlertEvent withReason(NeedSpaceReason reason)
  {
    // NEED_SPACE_REASON_SHARE is stored under that exact name; a null reason throws
    // NullPointerException.
    put("reason", reason.toString());
    return this;
  }

  public PaymentsNeedSpaceAlertEvent withContinueToUpgrade(boolean continueToUpgrade)
  {
    // Stored as the text "true" or "false".
    put("continue_to_upgrade", continueToUpgrade ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "payments.need_space_alert_shown");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "payments.need_space_alert_shown");
    super.submitTo(account, provider);
  }
}
