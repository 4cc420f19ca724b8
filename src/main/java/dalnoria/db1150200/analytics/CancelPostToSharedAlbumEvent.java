/*
 * Records that posting to an existing shared album was cancelled, with the number of photos
 * involved. The chained setter stores the count as text, and each submit path adds the event name
 * before the superclass call.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CancelPostToSharedAlbumEvent extends LedgerEvent {
    public CancelPostToSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.cancel_post_to_existing_shared_album");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.cancel_post_to_existing_shared_album");
        super.submitTo(account, provider);
    }
}
