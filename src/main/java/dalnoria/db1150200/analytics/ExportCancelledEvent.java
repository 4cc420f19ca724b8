package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * This event indicates that the user canceled an export.
 */
public class ExportCancelledEvent extends LedgerEvent {

  /**
   * @param location The location the user was in when the export was cancelled.
   * @return this This object, for chaining.
   */
  public ExportCancelledEvent setLocation(ExportLocation location) {
    // Sends the constant name, e.g. FETCHING_FILE; a null location throws NullPointerException.
    this.put("location", location.toString());
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "export.cancelled");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.cancelled");
        super.submitTo(account, provider);
      }
}
