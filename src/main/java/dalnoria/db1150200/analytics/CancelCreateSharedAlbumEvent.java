package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CancelCreateSharedAlbumEvent extends c {
    /**
     * Counts go out as decimal text, so 12 becomes "12" and a negative count keeps its minus sign.
     */
    public CancelCreateSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    public CancelCreateSharedAlbumEvent setNumRecipients(int numRecipients) {
        this.a("num_recipients", Integer.toString(numRecipients));
        return this;
    }

    /**
     * Takes the title's length, not the title itself.
     */
    public CancelCreateSharedAlbumEvent setTitleLength(int titleLength) {
        this.a("title_length", Integer.toString(titleLength));
        return this;
    }

    @Override
    public void a(cb account) {
        // Must match the name passed in the overload below.
        this.a("event", "shared_albums.cancel_create_shared_album");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.cancel_create_shared_album");
        super.a(account, provider);
    }
}
