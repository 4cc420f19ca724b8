/*
 * Records a tap on the mass delete yay button as a ledger event. The chainable withSource adds an
 * optional source before either submit method stamps the event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MassDeleteTapYayEvent extends LedgerEvent
{
  public MassDeleteTapYayEvent withSource(EntryPoint source)
  {
    // Returns this, so it can be chained straight into submit.
    put("source", source.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "mass_delete.tap_yay_button");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "mass_delete.tap_yay_button");
    super.submitTo(account, provider);
  }
}
