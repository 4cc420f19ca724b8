/*
 * Records that creating a shared album was cancelled, along with photo count, recipient count and
 * title length. Each setter returns this so a caller can chain all three before submit or
 * submitTo, and those two methods stamp the event name and then call LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CancelCreateSharedAlbumEvent extends LedgerEvent {
    public CancelCreateSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    public CancelCreateSharedAlbumEvent setNumRecipients(int numRecipients) {
        this.put("num_recipients", Integer.toString(numRecipients));
        return this;
    }

    /**
     * The value is the length passed in, not the title itself, so no title text is put into the
     * event.
     */
    public CancelCreateSharedAlbumEvent setTitleLength(int titleLength) {
        this.put("title_length", Integer.toString(titleLength));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.cancel_create_shared_album");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.cancel_create_shared_album");
        super.submitTo(account, provider);
    }
}
