/*
 * Ledger event with no fields; both submit and submitTo add the name
 * hidden_photos.open_lightbox_event before passing the account, and the provider when given, on to
 * the parent class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Called when a lightbox is opened in the hidden photos view mode.
 */
public class HiddenPhotosOpenLightboxEvent extends LedgerEvent {
  @Override public void submit(DbxAccount account) {
        this.put("event", "hidden_photos.open_lightbox_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "hidden_photos.open_lightbox_event");
        super.submitTo(account, provider);
      }
}
