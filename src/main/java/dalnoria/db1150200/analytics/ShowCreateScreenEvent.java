package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ShowCreateScreenEvent extends c {
    public ShowCreateScreenEvent setNumSharedAlbums(int numSharedAlbums) {
        // A count of zero is still sent, as the text "0".
        this.a("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    @Override
    public void a(cb account) {
        // Keep this name identical in both overloads of a.
        this.a("event", "shared_albums.show_create_screen");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.show_create_screen");
        super.a(account, provider);
    }
}
