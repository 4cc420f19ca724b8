package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Has no properties. Only the event name is passed before delegating to super.
 */
public class RoomShowNotificationEvent extends c {

    @Override public void a(final cb acct) {
        a("event", "room.show_notification");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room.show_notification");
        super.a(acct, provider);
    }
}
