package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Featured Photo "View in Timeline" button is tapped.
 */
public class FeaturedPhotosViewInTimelineEvent extends c {

  /**
   * No fields; the event name is set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "featured_photos.view_in_timeline");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "featured_photos.view_in_timeline");
        super.a(account, provider);
      }
}
