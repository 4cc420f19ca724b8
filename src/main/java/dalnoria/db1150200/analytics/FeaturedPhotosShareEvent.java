/*
 * Ledger event with no fields; both submit and submitTo add the name featured_photos.share before
 * passing the account, and the provider when given, to the parent class.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Featured Photo "Share" button is tapped.
 */
public class FeaturedPhotosShareEvent extends LedgerEvent {

  @Override public void submit(DbxAccount account) {
        this.put("event", "featured_photos.share");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "featured_photos.share");
        super.submitTo(account, provider);
      }
}
