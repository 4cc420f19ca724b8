/*
 * Logs lightbox.zoom_event with the lightbox mode and zoom direction as enum names; the submit
 * overrides add the event name first.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ZoomEvent extends LedgerEvent {
    public ZoomEvent setMode(LightboxMode mode) {
        put("mode", mode.toString());
        return this;
    }

    public ZoomEvent setType(ZoomType type) {
        // ZOOM_TYPE_IN or ZOOM_TYPE_OUT is sent as text; null throws NullPointerException.
        put("type", type.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "lightbox.zoom_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "lightbox.zoom_event");
        super.submitTo(account, provider);
    }
}
