/*
 * Records that adding recipients to a new shared album was cancelled, with the number of
 * recipients already chosen. The setter stores that count as text, and submit or submitTo add the
 * event name before delegating.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CancelAddRecipientsEvent extends LedgerEvent {
    public CancelAddRecipientsEvent setNumExistingRecipients(int numExistingRecipients) {
        // Integer.toString stores the count as decimal text, so 4 becomes "4" and -1 becomes "-1".
        // No range check is made.
        this.put("num_existing_recipients", Integer.toString(numExistingRecipients));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.cancel_add_recipients_to_new_shared_album");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.cancel_add_recipients_to_new_shared_album");
        super.submitTo(account, provider);
    }
}
