package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExportMediaScannerPathMismatchEvent extends LedgerEvent {

  /**
   * @param actualPath The actual path the file was written to.
   * @return this This object, for chaining.
   */
  public ExportMediaScannerPathMismatchEvent setActualPath(String actualPath) {
    // The path is passed as given with no conversion, so a null is passed on as null.
    this.put("actual_path", actualPath);
    return this;
  }

  /**
   * @param mediaScannerPath The path the media scanner detected the file at.
   * @return this This object, for chaining.
   */
  public ExportMediaScannerPathMismatchEvent setMediaScannerPath(String mediaScannerPath) {
    // Same handling as actual_path; the two strings are not compared here.
    this.put("media_scanner_path", mediaScannerPath);
    return this;
  }

  /**
   * Event name set before super.a; both overloads must use the same string.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "export.media_scanner_path_mismatch");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.media_scanner_path_mismatch");
        super.submitTo(account, provider);
      }
}
