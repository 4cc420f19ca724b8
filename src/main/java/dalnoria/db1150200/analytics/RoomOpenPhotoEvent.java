package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class RoomOpenPhotoEvent extends c {

    /**
     * Millisecond timestamps are above 1e7, so Double.toString uses exponent form: 1.5e12 is sent
     * as "1.5E12".
     */
    public RoomOpenPhotoEvent setPostCreatedUtcMs(final double value) { a("post_created_utc_ms", Double.toString(value)); return this; }

    @Override public void a(final cb acct) {
        a("event", "room.open_photo_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room.open_photo_event");
        super.a(acct, provider);
    }
}
