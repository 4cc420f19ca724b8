/*
 * Album-deletion analytics event with no extra fields; both submit paths name it album.delete
 * first.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AlbumDeleteEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        // Set before super.submit so the base class already sees the name.
        put("event", "album.delete");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "album.delete");
        super.submitTo(account, provider);
    }
}
