/*
 * Records a tap on upgrade to pro. A chained flag says whether an upgrade was already in progress,
 * and either submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PaymentsUpgradeToProTappedEvent extends LedgerEvent
{
  public PaymentsUpgradeToProTappedEvent withUpgradeInProgress(boolean upgradeInProgress)
  {
    // Stored as the text "true" or "false".
    put("upgrade_in_progress", upgradeInProgress ? "true" : "false");
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "payments.upgrade_to_pro_tapped");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "payments.upgrade_to_pro_tapped");
    super.submitTo(account, provider);
  }
}
