package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ZoomEvent extends c {
    /**
     * Mode and type are recorded by constant name; a null argument throws NullPointerException.
     */
    public ZoomEvent setMode(LightboxMode mode) {
        a("mode", mode.toString());
        return this;
    }

    public ZoomEvent setType(ZoomType type) {
        a("type", type.toString());
        return this;
    }

    /**
     * Both paths use the same name.
     */
    @Override
    public void a(cb account) {
        a("event", "lightbox.zoom_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "lightbox.zoom_event");
        super.a(account, provider);
    }
}
