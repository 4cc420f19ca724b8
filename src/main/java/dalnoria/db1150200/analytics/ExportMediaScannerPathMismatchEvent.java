package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ExportMediaScannerPathMismatchEvent extends c {

  /**
   * @param actualPath The actual path the file was written to.
   * @return this This object, for chaining.
   */
  public ExportMediaScannerPathMismatchEvent setActualPath(String actualPath) {
    // The path is passed as given with no conversion, so a null is passed on as null.
    this.a("actual_path", actualPath);
    return this;
  }

  /**
   * @param mediaScannerPath The path the media scanner detected the file at.
   * @return this This object, for chaining.
   */
  public ExportMediaScannerPathMismatchEvent setMediaScannerPath(String mediaScannerPath) {
    // Same handling as actual_path; the two strings are not compared here.
    this.a("media_scanner_path", mediaScannerPath);
    return this;
  }

  /**
   * Event name set before super.a; both overloads must use the same string.
   */
  @Override public void a(cb account) {
        this.a("event", "export.media_scanner_path_mismatch");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.media_scanner_path_mismatch");
        super.a(account, provider);
      }
}
