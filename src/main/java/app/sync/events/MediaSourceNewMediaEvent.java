package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MediaSourceNewMediaEvent extends c {
    public MediaSourceNewMediaEvent setProviderDiscoveredIn(MediaProviderType value) {
        // Sends the constant's name, such as "OTHER_PROVIDER". A null argument throws
        // NullPointerException.
        a("provider_discovered_in", value.toString());
        return this;
    }

    @Override
    public void a(cb account) {
        // The event name is set before super.a runs.
        a("event", "camera_roll_android.media_source_new_media_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.media_source_new_media_event");
        super.a(account, provider);
    }
}
