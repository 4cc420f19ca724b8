package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that an action was taken to delete a group of photos.
 */
public class CoreDeleteEvent extends LedgerEvent {

  /**
   * @param numPhotos The number of photos that the delete was applied to.
   * @return this This object, for chaining.
   */
  public CoreDeleteEvent setNumPhotos(int numPhotos) {
    // Decimal text of the count, e.g. 25 becomes "25"; zero and negatives pass through unchanged.
    this.put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "core.delete");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "core.delete");
        super.submitTo(account, provider);
      }
}
