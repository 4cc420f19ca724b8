package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that an action was taken to share a group of photos.
 */
public class CoreShareEvent extends LedgerEvent {

  /**
   * @param numPhotos The number of photos that the share was applied to.
   * @return this This object, for chaining.
   */
  public CoreShareEvent setNumPhotos(int numPhotos) {
    this.put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * @param method The method that the user used to share.
   * @return this This object, for chaining.
   */
  public CoreShareEvent setMethod(ShareMethod method) {
    // Sends the constant name, e.g. GET_LINK; a null method throws NullPointerException before
    // anything is added.
    this.put("method", method.toString());
    return this;
  }

  /**
   * Name set first, so it is present when super.a runs; the other overload must match.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "core.share");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "core.share");
        super.submitTo(account, provider);
      }
}
