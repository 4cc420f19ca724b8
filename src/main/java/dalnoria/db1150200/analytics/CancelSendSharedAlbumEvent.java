/*
 * Records that the send flow was cancelled, with how many shared albums existed and how many
 * photos were selected. The setters may be called in any order and chained, and both submit paths
 * add the same event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CancelSendSharedAlbumEvent extends LedgerEvent {
    public CancelSendSharedAlbumEvent setNumSharedAlbums(int numSharedAlbums) {
        this.put("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    /**
     * The value is stored as decimal text, so 12 photos becomes "12".
     */
    public CancelSendSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.cancel_send");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.cancel_send");
        super.submitTo(account, provider);
    }
}
