/*
 * Ledger event with no fields; each of its two submit overrides adds the name
 * featured_photos.enter_from_settings under the event key and then hands the call to the parent
 * class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Featured Photo come from Settings Screen.
 */
public class FeaturedPhotosEnterFromSettingsEvent extends LedgerEvent {

  @Override public void submit(DbxAccount account) {
        this.put("event", "featured_photos.enter_from_settings");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "featured_photos.enter_from_settings");
        super.submitTo(account, provider);
      }
}
