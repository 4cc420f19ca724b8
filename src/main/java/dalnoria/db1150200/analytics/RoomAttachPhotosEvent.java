package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class RoomAttachPhotosEvent extends c {

    /**
     * The count is sent as a decimal string. Zero is sent as "0", not left out.
     */
    public RoomAttachPhotosEvent setNumPhotosSelected(final int value) { a("num_photos_selected", Integer.toString(value)); return this; }

    /**
     * The event name is passed before super in both overloads.
     */
    @Override public void a(final cb acct) {
        a("event", "room_message_composer.attach_photos_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room_message_composer.attach_photos_event");
        super.a(acct, provider);
    }
}
