package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ChooseExistingSharedAlbumEvent extends c {
    public ChooseExistingSharedAlbumEvent setNumSharedAlbums(int numSharedAlbums) {
        this.a("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    /**
     * The index goes out as plain decimal text; nothing here checks it against the album count.
     */
    public ChooseExistingSharedAlbumEvent setIndexOfChosenSharedAlbum(int indexOfChosenSharedAlbum) {
        this.a("index_of_chosen_shared_album", Integer.toString(indexOfChosenSharedAlbum));
        return this;
    }

    public ChooseExistingSharedAlbumEvent setIsRecentSharedAlbum(boolean isRecentSharedAlbum) {
        // Sent as "true" or "false".
        this.a("is_recent_shared_album", isRecentSharedAlbum?"true":"false");
        return this;
    }

    @Override
    public void a(cb account) {
        // Shared by both overloads; keep the two strings in step.
        this.a("event", "shared_albums.choose_existing_shared_album");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.choose_existing_shared_album");
        super.a(account, provider);
    }
}
