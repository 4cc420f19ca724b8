package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ExportSuccessEvent extends c {

  /**
   * No fields; only the event name is set before super.a.
   */
  @Override public void a(cb account) {
        this.a("event", "export.success");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.success");
        super.a(account, provider);
      }
}
