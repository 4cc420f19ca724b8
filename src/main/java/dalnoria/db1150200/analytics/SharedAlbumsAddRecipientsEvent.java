package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Event named for adding recipients to a new shared album. Each count has its own setter and may
 * be left unset.
 */
public class SharedAlbumsAddRecipientsEvent extends c {

    /**
     * Counts are sent as decimal strings. Nothing here checks that the emails, phones and known
     * users add up to the total.
     */
    public SharedAlbumsAddRecipientsEvent setNumRecipientsAdded(final int value) { a("num_recipients_added", Integer.toString(value)); return this; }
    public SharedAlbumsAddRecipientsEvent setNumEmailsAdded(final int value) { a("num_emails_added", Integer.toString(value)); return this; }
    public SharedAlbumsAddRecipientsEvent setNumPhoneNumbersAdded(final int value) { a("num_phone_numbers_added", Integer.toString(value)); return this; }
    public SharedAlbumsAddRecipientsEvent setNumKnownDropboxUsersAdded(final int value) { a("num_known_dropbox_users_added", Integer.toString(value)); return this; }
    /**
     * The uids are passed as one string exactly as given, with no format or null check.
     */
    public SharedAlbumsAddRecipientsEvent setRecipientUidsAdded(final String value) { a("recipient_uids_added", value); return this; }
    public SharedAlbumsAddRecipientsEvent setNumExistingRecipients(final int value) { a("num_existing_recipients", Integer.toString(value)); return this; }

    @Override public void a(final cb acct) {
        a("event", "shared_albums.add_recipients_to_new_shared_album");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "shared_albums.add_recipients_to_new_shared_album");
        super.a(acct, provider);
    }
}
