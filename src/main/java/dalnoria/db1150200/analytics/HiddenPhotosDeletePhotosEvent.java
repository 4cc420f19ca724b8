package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that a user deleted photos while viewing hidden photos.
 */
public class HiddenPhotosDeletePhotosEvent extends c {
  /**
   * @param numDeleted The number of photos deleted by the user.
   * @return this This object, for chaining.
   */
  public HiddenPhotosDeletePhotosEvent setNumDeleted(int numDeleted) {
    // Decimal text, e.g. 4 deleted becomes "4"; zero and negatives are not rejected.
    this.a("num_deleted", Integer.toString(numDeleted));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "hidden_photos.delete_photos_event");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "hidden_photos.delete_photos_event");
        super.a(account, provider);
      }
}
