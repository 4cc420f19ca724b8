/*
 * Ledger event carrying only a name: both overrides add charm.tapped under the event key before
 * handing the account, and the provider if given, to the parent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that the charm was tapped by the user.
 */
public class CharmTappedEvent extends LedgerEvent {

  @Override public void submit(DbxAccount account) {
        this.put("event", "charm.tapped");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.tapped");
        super.submitTo(account, provider);
      }
}
