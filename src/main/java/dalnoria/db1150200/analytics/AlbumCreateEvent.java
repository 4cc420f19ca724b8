package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class AlbumCreateEvent extends c {
    /**
     * Recorded as a decimal string; zero and negative counts are not rejected.
     */
    public AlbumCreateEvent setNumInitialPhotos(int numInitialPhotos) {
        a("num_initial_photos", Integer.toString(numInitialPhotos));
        return this;
    }

    /**
     * Both overrides use the same event name and set it before the superclass call.
     */
    @Override
    public void a(cb account) {
        a("event", "album.create");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "album.create");
        super.a(account, provider);
    }
}
