/*
 * Ledger event for a completed export with no fields; both submit overrides add the name
 * export.success before delegating to the parent class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExportSuccessEvent extends LedgerEvent {

  @Override public void submit(DbxAccount account) {
        this.put("event", "export.success");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.success");
        super.submitTo(account, provider);
      }
}
