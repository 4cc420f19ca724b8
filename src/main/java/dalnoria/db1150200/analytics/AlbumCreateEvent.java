/*
 * Builds the album.create analytics event: setNumInitialPhotos adds a count, and either submit
 * path names the event before the base class takes over.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AlbumCreateEvent extends LedgerEvent {
    public AlbumCreateEvent setNumInitialPhotos(int numInitialPhotos) {
        // The count goes out as decimal text, so 3 becomes "3" and 0 becomes "0".
        put("num_initial_photos", Integer.toString(numInitialPhotos));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "album.create");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "album.create");
        super.submitTo(account, provider);
    }
}
