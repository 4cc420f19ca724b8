package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that the charm was shown.
 */
public class CharmShownEvent extends c {

  /**
   * Carries no fields of its own; only the event name is set before super.a.
   */
  @Override public void a(cb account) {
        this.a("event", "charm.shown");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "charm.shown");
        super.a(account, provider);
      }
}
