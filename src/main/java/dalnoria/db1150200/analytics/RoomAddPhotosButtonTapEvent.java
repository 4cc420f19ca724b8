package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Tap event with no properties. Both overloads pass the same name before super.
 */
public class RoomAddPhotosButtonTapEvent extends c {

    @Override public void a(final cb acct) {
        a("event", "room_message_composer.add_photos_button_tap_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room_message_composer.add_photos_button_tap_event");
        super.a(acct, provider);
    }
}
