package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that an action was taken to hide a group of photos.
 */
public class CoreHideEvent extends LedgerEvent {

  /**
   * @param numPhotos The number of photos that the hide was applied to.
   * @return this This object, for chaining.
   */
  public CoreHideEvent setNumPhotos(int numPhotos) {
    // Decimal text, e.g. 3 hidden photos become "3"; the count is not range-checked.
    this.put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * Name set before super.a; keep both overloads' strings identical.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "core.hide");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "core.hide");
        super.submitTo(account, provider);
      }
}
