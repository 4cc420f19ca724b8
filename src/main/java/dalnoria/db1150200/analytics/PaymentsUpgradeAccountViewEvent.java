/*
 * Records that the upgrade account view was shown, as a ledger event that carries only its name on
 * both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PaymentsUpgradeAccountViewEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "payments.upgrade_account_view_shown");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "payments.upgrade_account_view_shown");
    super.submitTo(account, provider);
  }
}
