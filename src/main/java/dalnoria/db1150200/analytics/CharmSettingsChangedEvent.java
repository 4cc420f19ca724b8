package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CharmSettingsChangedEvent extends c {

  /**
   * @param enabled New state of the charm.
   * @return this This object, for chaining.
   */
  public CharmSettingsChangedEvent setEnabled(boolean enabled) {
    // Written as "true" or "false", the same form the other charm events use.
    this.a("enabled", enabled ? "true" : "false");
    return this;
  }

  /**
   * Name set before super.a so both overloads tag the event identically.
   */
  @Override public void a(cb account) {
        this.a("event", "charm.settings_changed");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "charm.settings_changed");
        super.a(account, provider);
      }
}
