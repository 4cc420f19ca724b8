/*
 * Records a photo-attach count; setNumPhotosSelected stores it as text, and both submit paths put
 * the event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomAttachPhotosEvent extends LedgerEvent {

    /**
     * Integer.toString keeps the sign, so 3 becomes "3" and -1 becomes "-1"; there is no range
     * check.
     */
    public RoomAttachPhotosEvent setNumPhotosSelected(final int value) { put("num_photos_selected", Integer.toString(value)); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room_message_composer.attach_photos_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room_message_composer.attach_photos_event");
        super.submitTo(acct, provider);
    }
}
