/*
 * Records a sent message's length and photo count as text fields, then both submit paths put the
 * fixed event name and delegate to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomSendMessageEvent extends LedgerEvent {

    /**
     * Both ints become decimal strings, e.g. a length of 140 gives "140" and zero photos gives
     * "0".
     */
    public RoomSendMessageEvent setMessageLength(final int value) { put("message_length", Integer.toString(value)); return this; }
    public RoomSendMessageEvent setNumPhotos(final int value) { put("num_photos", Integer.toString(value)); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "room_message_composer.send_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room_message_composer.send_event");
        super.submitTo(acct, provider);
    }
}
