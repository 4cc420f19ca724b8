package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ExportDeleteDocumentFailureEvent extends c {

  /**
   * @param fileDeleteSucceeded True if the file was deleted.
   * @return this This object, for chaining.
   */
  public ExportDeleteDocumentFailureEvent setFileDeleteSucceeded(boolean fileDeleteSucceeded) {
    // The flag goes out as the literal "true" or "false".
    this.a("file_delete_succeeded", fileDeleteSucceeded ? "true" : "false");
    return this;
  }

  /**
   * The name is set before super.a; both overloads must carry the same string.
   */
  @Override public void a(cb account) {
        this.a("event", "export.delete_document_failure");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.delete_document_failure");
        super.a(account, provider);
      }
}
