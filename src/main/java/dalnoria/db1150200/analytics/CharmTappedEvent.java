package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that the charm was tapped by the user.
 */
public class CharmTappedEvent extends c {

  /**
   * Only the event name is added; both overloads must keep the same string.
   */
  @Override public void a(cb account) {
        this.a("event", "charm.tapped");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "charm.tapped");
        super.a(account, provider);
      }
}
