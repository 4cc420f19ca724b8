/*
 * Reports a reused media store id. The id is the only payload, and the event key is set in either
 * submit method.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MediaStoreIdReuseEvent extends LedgerEvent {
    public MediaStoreIdReuseEvent setMediaStoreId(double value) {
        // The id is stored as a double, so 42 is sent as 42.0.
        put("media_store_id", Double.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.media_store_id_reuse_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.media_store_id_reuse_event");
        super.submitTo(account, provider);
    }
}
