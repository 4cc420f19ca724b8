/*
 * Records that the shared album create screen was shown, with how many shared albums exist. The
 * count setter chains before submit or submitTo, which stamp the event name and delegate.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ShowCreateScreenEvent extends LedgerEvent {
    public ShowCreateScreenEvent setNumSharedAlbums(int numSharedAlbums) {
        // A count of zero is stored as "0", so an empty album list is still reported explicitly.
        this.put("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.show_create_screen");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.show_create_screen");
        super.submitTo(account, provider);
    }
}
