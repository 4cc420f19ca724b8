package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ExportFailureEvent extends c {

  /**
   * Sends the constant name, e.g. NETWORK; a null type throws NullPointerException.
   */
  public ExportFailureEvent setType(ExportFailureType type) {
    this.a("type", type.toString());
    return this;
  }

  @Override public void a(cb account) {
        this.a("event", "export.failure");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.failure");
        super.a(account, provider);
      }
}
