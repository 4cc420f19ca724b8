/*
 * Records when the opened photo's post was created, in milliseconds, and submits the event with a
 * fixed event name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomOpenPhotoEvent extends LedgerEvent {

    /**
     * Double.toString gives E notation here, e.g. 1400000000000 becomes "1.4E12".
     */
    public RoomOpenPhotoEvent setPostCreatedUtcMs(final double value) { put("post_created_utc_ms", Double.toString(value)); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room.open_photo_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room.open_photo_event");
        super.submitTo(acct, provider);
    }
}
