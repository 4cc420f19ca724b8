/*
 * Records entry into multiselect selection mode as a ledger event that carries only its name, set
 * on both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MultiselectSelectionModeEvent extends LedgerEvent
{
  @Override
  public void submit(DbxAccount account)
  {
    put("event", "multiselect.selection_mode_entered");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    // Same literal as in submit; keep the two identical.
    put("event", "multiselect.selection_mode_entered");
    super.submitTo(account, provider);
  }
}
