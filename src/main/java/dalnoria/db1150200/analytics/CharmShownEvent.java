/*
 * Ledger event with no fields of its own; each of its two submit overrides adds the name
 * charm.shown and then passes the call to the parent class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that the charm was shown.
 */
public class CharmShownEvent extends LedgerEvent {

  @Override public void submit(DbxAccount account) {
        this.put("event", "charm.shown");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.shown");
        super.submitTo(account, provider);
      }
}
