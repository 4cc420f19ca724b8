package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ExportTooBigEvent extends c {

  /**
   * @param fileSize The size of the exported contents.
   * @return this This object, for chaining.
   */
  public ExportTooBigEvent setFileSize(double fileSize) {
    // Double.toString form: 2048.0 gives "2048.0", and 1.5E7 stays in exponent notation.
    this.a("file_size", Double.toString(fileSize));
    return this;
  }

  @Override public void a(cb account) {
        this.a("event", "export.too_big");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.too_big");
        super.a(account, provider);
      }
}
