package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Called when a lightbox is opened in the hidden photos view mode.
 */
public class HiddenPhotosOpenLightboxEvent extends c {
  /**
   * No fields; the event name is set before super.a in both overloads.
   */
  @Override public void a(cb account) {
        this.a("event", "hidden_photos.open_lightbox_event");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "hidden_photos.open_lightbox_event");
        super.a(account, provider);
      }
}
