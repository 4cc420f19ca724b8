package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class RoomMarkPostReadEvent extends c {

    /**
     * The post id is passed on unchanged. Null or empty values are not checked here.
     */
    public RoomMarkPostReadEvent setPostId(final String value) { a("post_id", value); return this; }

    /**
     * The event name is set before super, the same as in the other overload.
     */
    @Override public void a(final cb acct) {
        a("event", "room.mark_post_with_id_read");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "room.mark_post_with_id_read");
        super.a(acct, provider);
    }
}
