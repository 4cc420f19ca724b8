package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that an action was taken to hide a group of photos.
 */
public class CoreHideEvent extends c {

  /**
   * @param numPhotos The number of photos that the hide was applied to.
   * @return this This object, for chaining.
   */
  public CoreHideEvent setNumPhotos(int numPhotos) {
    // Decimal text, e.g. 3 hidden photos become "3"; the count is not range-checked.
    this.a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * Name set before super.a; keep both overloads' strings identical.
   */
  @Override public void a(cb account) {
        this.a("event", "core.hide");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "core.hide");
        super.a(account, provider);
      }
}
