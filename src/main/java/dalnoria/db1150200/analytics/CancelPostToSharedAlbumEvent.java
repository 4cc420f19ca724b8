package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CancelPostToSharedAlbumEvent extends c {
    public CancelPostToSharedAlbumEvent setNumPhotos(int numPhotos) {
        // Sent as decimal text; zero photos becomes "0".
        this.a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep identical to the name in the two-argument overload.
        this.a("event", "shared_albums.cancel_post_to_existing_shared_album");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.cancel_post_to_existing_shared_album");
        super.a(account, provider);
    }
}
