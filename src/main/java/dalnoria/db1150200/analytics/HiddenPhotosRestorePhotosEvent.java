package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that a user restored photos from the hidden photos view.
 */
public class HiddenPhotosRestorePhotosEvent extends c {
  /**
   * @param numRestored The number of photos restored by the user.
   * @return this This object, for chaining.
   */
  public HiddenPhotosRestorePhotosEvent setNumRestored(int numRestored) {
    // Decimal text, e.g. 6 restored becomes "6"; zero and negatives are not rejected.
    this.a("num_restored", Integer.toString(numRestored));
    return this;
  }

  /**
   * Event name set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "hidden_photos.restore_photos_event");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "hidden_photos.restore_photos_event");
        super.a(account, provider);
      }
}
