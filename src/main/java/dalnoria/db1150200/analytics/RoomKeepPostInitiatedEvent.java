package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * The event name is passed before super in both overloads, and the two must match.
 */
public class RoomKeepPostInitiatedEvent extends c {

    /**
     * The boolean is sent as the literal string "true" or "false".
     */
    public RoomKeepPostInitiatedEvent setNeedQuota(final boolean value) { a("need_quota", value ? "true" : "false"); return this; }

    @Override public void a(final cb acct) {
        a("event", "room.keep_post_initiated_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room.keep_post_initiated_event");
        super.a(acct, provider);
    }
}
