package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Featured Photo Tap Notification.
 */
public class FeaturedPhotosTapNotificationEvent extends c {

  /**
   * No fields; the event name is set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "featured_photos.tap_notification");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "featured_photos.tap_notification");
        super.a(account, provider);
      }
}
