package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class RoomLaunchEvent extends c {

    /**
     * Sends the constant name, for example "ROOMS_LIST". A null source throws
     * NullPointerException.
     */
    public RoomLaunchEvent setSource(final RoomOpenSource source) { a("source", source.toString()); return this; }

    @Override public void a(final cb acct) {
        a("event", "room.launch");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room.launch");
        super.a(acct, provider);
    }
}
