/*
 * Reports newly found media and the provider category it was discovered in. submit and submitTo
 * each add the event key before calling the superclass.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MediaSourceNewMediaEvent extends LedgerEvent {
    public MediaSourceNewMediaEvent setProviderDiscoveredIn(MediaProviderType value) {
        // The enum's name is stored, for example EXTERNAL_IMAGE_PROVIDER. A null argument throws
        // NullPointerException.
        put("provider_discovered_in", value.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.media_source_new_media_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.media_source_new_media_event");
        super.submitTo(account, provider);
    }
}
