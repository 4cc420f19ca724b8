package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that a user restored photos from the hidden photos view.
 */
public class HiddenPhotosRestorePhotosEvent extends LedgerEvent {
  /**
   * @param numRestored The number of photos restored by the user.
   * @return this This object, for chaining.
   */
  public HiddenPhotosRestorePhotosEvent setNumRestored(int numRestored) {
    // Decimal text, e.g. 6 restored becomes "6"; zero and negatives are not rejected.
    this.put("num_restored", Integer.toString(numRestored));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "hidden_photos.restore_photos_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "hidden_photos.restore_photos_event");
        super.submitTo(account, provider);
      }
}
