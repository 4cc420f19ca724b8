/*
 * Records the choice of an existing shared album: how many albums there were, the position of the
 * one chosen, and whether it counted as recent. The setters chain in any order before submit or
 * submitTo, which stamp the event name and delegate.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ChooseExistingSharedAlbumEvent extends LedgerEvent {
    public ChooseExistingSharedAlbumEvent setNumSharedAlbums(int numSharedAlbums) {
        this.put("num_shared_albums", Integer.toString(numSharedAlbums));
        return this;
    }

    public ChooseExistingSharedAlbumEvent setIndexOfChosenSharedAlbum(int indexOfChosenSharedAlbum) {
        // The index is stored as given, so 0 is kept as "0". The code does not check it against
        // numSharedAlbums.
        this.put("index_of_chosen_shared_album", Integer.toString(indexOfChosenSharedAlbum));
        return this;
    }

    public ChooseExistingSharedAlbumEvent setIsRecentSharedAlbum(boolean isRecentSharedAlbum) {
        // The boolean becomes the literal text "true" or "false", the same encoding every boolean
        // setter in these events uses.
        this.put("is_recent_shared_album", isRecentSharedAlbum?"true":"false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.choose_existing_shared_album");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.choose_existing_shared_album");
        super.submitTo(account, provider);
    }
}
