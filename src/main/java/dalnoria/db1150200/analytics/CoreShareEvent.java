package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that an action was taken to share a group of photos.
 */
public class CoreShareEvent extends c {

  /**
   * @param numPhotos The number of photos that the share was applied to.
   * @return this This object, for chaining.
   */
  public CoreShareEvent setNumPhotos(int numPhotos) {
    this.a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * @param method The method that the user used to share.
   * @return this This object, for chaining.
   */
  public CoreShareEvent setMethod(ShareMethod method) {
    // Sends the constant name, e.g. GET_LINK; a null method throws NullPointerException before
    // anything is added.
    this.a("method", method.toString());
    return this;
  }

  /**
   * Name set first, so it is present when super.a runs; the other overload must match.
   */
  @Override public void a(cb account) {
        this.a("event", "core.share");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "core.share");
        super.a(account, provider);
      }
}
