/*
 * Records a change to the charm's enabled setting as a ledger event with a single field, written
 * as the literal text true or false.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CharmSettingsChangedEvent extends LedgerEvent {

  /**
   * @param enabled New state of the charm.
   * @return this This object, for chaining.
   */
  public CharmSettingsChangedEvent setEnabled(boolean enabled) {
    this.put("enabled", enabled ? "true" : "false");
    return this;
  }

  /**
   * Both overrides add the event name charm.settings_changed first, so either submit path sends
   * it.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "charm.settings_changed");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.settings_changed");
        super.submitTo(account, provider);
      }
}
