/*
 * Reports a failed export as a ledger event named export.failure in both submit paths.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExportFailureEvent extends LedgerEvent {

  public ExportFailureEvent setType(ExportFailureType type) {
    // The enum's name is stored, for example NETWORK; a null type throws NullPointerException
    // here.
    this.put("type", type.toString());
    return this;
  }

  @Override public void submit(DbxAccount account) {
        this.put("event", "export.failure");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.failure");
        super.submitTo(account, provider);
      }
}
