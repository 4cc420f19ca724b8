/*
 * Describes recipients added to a new shared album: five counts and one string of ids, each set by
 * a chained setter; then submit or submitTo puts the fixed event name and hands off to
 * LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class SharedAlbumsAddRecipientsEvent extends LedgerEvent {

    /**
     * Each count becomes decimal text, e.g. 3 recipients gives "3"; the setters do not check that
     * the counts add up.
     */
    public SharedAlbumsAddRecipientsEvent setNumRecipientsAdded(final int value) { put("num_recipients_added", Integer.toString(value)); return this; }
    public SharedAlbumsAddRecipientsEvent setNumEmailsAdded(final int value) { put("num_emails_added", Integer.toString(value)); return this; }
    public SharedAlbumsAddRecipientsEvent setNumPhoneNumbersAdded(final int value) { put("num_phone_numbers_added", Integer.toString(value)); return this; }
    public SharedAlbumsAddRecipientsEvent setNumKnownDropboxUsersAdded(final int value) { put("num_known_dropbox_users_added", Integer.toString(value)); return this; }
    /**
     * The ids arrive as one string already built by the caller and are put unchanged.
     */
    public SharedAlbumsAddRecipientsEvent setRecipientUidsAdded(final String value) { put("recipient_uids_added", value); return this; }
    public SharedAlbumsAddRecipientsEvent setNumExistingRecipients(final int value) { put("num_existing_recipients", Integer.toString(value)); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "shared_albums.add_recipients_to_new_shared_album");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "shared_albums.add_recipients_to_new_shared_album");
        super.submitTo(acct, provider);
    }
}
