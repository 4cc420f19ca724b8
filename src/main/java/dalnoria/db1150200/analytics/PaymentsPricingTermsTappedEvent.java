/*
 * Records a tap on the pricing terms, as a ledger event that carries only its name on both submit
 * paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class PaymentsPricingTermsTappedEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "payments.pricing_terms_tapped");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "payments.pricing_terms_tapped");
    super.submitTo(account, provider);
  }
}
