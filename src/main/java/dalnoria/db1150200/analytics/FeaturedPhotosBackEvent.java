package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Featured Photo "Back" button is tapped.
 */
public class FeaturedPhotosBackEvent extends c {

  /**
   * No fields; only the event name is set before super.a.
   */
  @Override public void a(cb account) {
        this.a("event", "featured_photos.back");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "featured_photos.back");
        super.a(account, provider);
      }
}
