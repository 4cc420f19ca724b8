package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * This event indicates that the user canceled an export.
 */
public class ExportCancelledEvent extends c {

  /**
   * @param location The location the user was in when the export was cancelled.
   * @return this This object, for chaining.
   */
  public ExportCancelledEvent setLocation(ExportLocation location) {
    // Sends the constant name, e.g. FETCHING_FILE; a null location throws NullPointerException.
    this.a("location", location.toString());
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "export.cancelled");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.cancelled");
        super.a(account, provider);
      }
}
