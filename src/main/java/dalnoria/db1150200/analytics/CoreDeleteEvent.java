package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that an action was taken to delete a group of photos.
 */
public class CoreDeleteEvent extends c {

  /**
   * @param numPhotos The number of photos that the delete was applied to.
   * @return this This object, for chaining.
   */
  public CoreDeleteEvent setNumPhotos(int numPhotos) {
    // Decimal text of the count, e.g. 25 becomes "25"; zero and negatives pass through unchanged.
    this.a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "core.delete");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "core.delete");
        super.a(account, provider);
      }
}
