package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Length and photo count have separate setters. Either one may be left unset.
 */
public class RoomSendMessageEvent extends c {

    /**
     * Sent as a decimal string, so 140 becomes "140". No range is checked.
     */
    public RoomSendMessageEvent setMessageLength(final int value) { a("message_length", Integer.toString(value)); return this; }
    public RoomSendMessageEvent setNumPhotos(final int value) { a("num_photos", Integer.toString(value)); return this; }

    /**
     * Same event name in both overloads, passed before super.
     */
    @Override public void a(final cb acct) {
        a("event", "room_message_composer.send_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room_message_composer.send_event");
        super.a(acct, provider);
    }
}
