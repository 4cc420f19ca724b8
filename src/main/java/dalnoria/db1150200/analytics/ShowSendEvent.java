package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ShowSendEvent extends c {
    /**
     * Both counts become decimal text, so 2 albums and 5 photos go out as "2" and "5".
     */
    public ShowSendEvent setNumSharedAlbums(int numSharedAlbums) {
        this.a("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    public ShowSendEvent setNumPhotos(int numPhotos) {
        this.a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void a(cb account) {
        // Same event name as the overload below.
        this.a("event", "shared_albums.show_send");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.show_send");
        super.a(account, provider);
    }
}
