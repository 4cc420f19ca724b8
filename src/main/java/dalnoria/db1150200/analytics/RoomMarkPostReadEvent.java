/*
 * Records a post id marked as read; the id string goes to put unchanged, and either submit path
 * adds the event name first.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomMarkPostReadEvent extends LedgerEvent {

    public RoomMarkPostReadEvent setPostId(final String value) { put("post_id", value); return this; }

    /**
     * The name is added at submit time, on either path.
     */
    @Override public void submit(final DbxAccount acct) {
        put("event", "room.mark_post_with_id_read");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room.mark_post_with_id_read");
        super.submitTo(acct, provider);
    }
}
