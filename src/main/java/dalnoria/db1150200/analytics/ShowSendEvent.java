/*
 * Records that the send screen was shown, with the number of shared albums and the number of
 * photos selected. Both setters store decimal text and chain, and each submit path adds the event
 * name before the superclass call.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ShowSendEvent extends LedgerEvent {
    public ShowSendEvent setNumSharedAlbums(int numSharedAlbums) {
        this.put("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    /**
     * For example, 3 selected photos is stored as "3" under num_photos.
     */
    public ShowSendEvent setNumPhotos(int numPhotos) {
        this.put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.show_send");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.show_send");
        super.submitTo(account, provider);
    }
}
