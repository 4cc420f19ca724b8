package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries two counts; the setters can be called in any order and each returns this for chaining.
 */
public class CancelSendSharedAlbumEvent extends c {
    public CancelSendSharedAlbumEvent setNumSharedAlbums(int numSharedAlbums) {
        this.a("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    public CancelSendSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void a(cb account) {
        // Same name in both overloads; change both together.
        this.a("event", "shared_albums.cancel_send");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.cancel_send");
        super.a(account, provider);
    }
}
