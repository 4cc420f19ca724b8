package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Sets no fields beyond the event name, and both overrides must keep that name identical.
 */
public class ViewKeptPhotoEvent extends c {
    @Override
    public void a(cb account) {
        a("event", "lightbox.view_kept_photo_in_timeline_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.view_kept_photo_in_timeline_event");
        super.a(account, provider);
    }
}
