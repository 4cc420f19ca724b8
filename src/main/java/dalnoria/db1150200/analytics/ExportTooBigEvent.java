/*
 * Reports an export whose contents were too large as a ledger event named export.too_big, carrying
 * the size as text.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExportTooBigEvent extends LedgerEvent {

  /**
   * @param fileSize The size of the exported contents.
   * @return this This object, for chaining.
   */
  public ExportTooBigEvent setFileSize(double fileSize) {
    // Double.toString gives decimal text: 2048 becomes 2048.0, and sizes of ten million or more
    // switch to exponent form such as 1.0E7.
    this.put("file_size", Double.toString(fileSize));
    return this;
  }

  @Override public void submit(DbxAccount account) {
        this.put("event", "export.too_big");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.too_big");
        super.submitTo(account, provider);
      }
}
