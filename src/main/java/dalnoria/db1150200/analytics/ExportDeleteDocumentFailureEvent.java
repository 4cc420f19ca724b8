/*
 * Reports a failed document delete during export as a ledger event, with one flag telling whether
 * the file itself was removed.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExportDeleteDocumentFailureEvent extends LedgerEvent {

  /**
   * @param fileDeleteSucceeded True if the file was deleted.
   * @return this This object, for chaining.
   */
  public ExportDeleteDocumentFailureEvent setFileDeleteSucceeded(boolean fileDeleteSucceeded) {
    // The flag is stored as the literal string true or false.
    this.put("file_delete_succeeded", fileDeleteSucceeded ? "true" : "false");
    return this;
  }

  /**
   * Both overrides add the same event key, so either submit path names the record
   * export.delete_document_failure.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "export.delete_document_failure");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.delete_document_failure");
        super.submitTo(account, provider);
      }
}
