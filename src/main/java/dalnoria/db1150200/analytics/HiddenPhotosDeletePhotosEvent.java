package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that a user deleted photos while viewing hidden photos.
 */
public class HiddenPhotosDeletePhotosEvent extends LedgerEvent {
  /**
   * @param numDeleted The number of photos deleted by the user.
   * @return this This object, for chaining.
   */
  public HiddenPhotosDeletePhotosEvent setNumDeleted(int numDeleted) {
    // Decimal text, e.g. 4 deleted becomes "4"; zero and negatives are not rejected.
    this.put("num_deleted", Integer.toString(numDeleted));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "hidden_photos.delete_photos_event");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "hidden_photos.delete_photos_event");
        super.submitTo(account, provider);
      }
}
