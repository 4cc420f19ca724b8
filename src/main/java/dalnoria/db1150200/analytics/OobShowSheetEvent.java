/*
 * Records that the sheet was shown, as a ledger event that carries only its name, set before
 * either submit delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OobShowSheetEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "oob.show_sheet_event");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "oob.show_sheet_event");
    super.submitTo(account, provider);
  }
}
