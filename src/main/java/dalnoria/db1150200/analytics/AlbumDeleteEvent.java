package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AlbumDeleteEvent extends c {
    /**
     * Only the event name is set, identically in both overrides.
     */
    @Override
    public void a(cb account) {
        a("event", "album.delete");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "album.delete");
        super.a(account, provider);
    }
}
