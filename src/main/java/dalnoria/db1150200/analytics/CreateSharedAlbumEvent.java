/*
 * Records creation of a new shared album and breaks the recipient list down by kind. Photo,
 * recipient, email, phone-number and known-user counts, recipient uids, title length and a
 * multiplayer flag are each set through a chained setter. submit or submitTo then add the event
 * name and delegate to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CreateSharedAlbumEvent extends LedgerEvent {
    public CreateSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.put("num_photos", Integer.toString(numPhotos));
        return this;
    }

    public CreateSharedAlbumEvent setNumRecipients(int numRecipients) {
        this.put("num_recipients", Integer.toString(numRecipients));
        return this;
    }

    /**
     * The email, phone-number and known-user counts are stored independently, and nothing here
     * checks that they add up to num_recipients.
     */
    public CreateSharedAlbumEvent setNumEmails(int numEmails) {
        this.put("num_emails", Integer.toString(numEmails));
        return this;
    }

    public CreateSharedAlbumEvent setNumPhoneNumbers(int numPhoneNumbers) {
        this.put("num_phone_numbers", Integer.toString(numPhoneNumbers));
        return this;
    }

    public CreateSharedAlbumEvent setNumKnownDropboxUsers(int numKnownDropboxUsers) {
        this.put("num_known_dropbox_users", Integer.toString(numKnownDropboxUsers));
        return this;
    }

    /**
     * The uids arrive as a single caller-built string and are stored unchanged, so any separator
     * format is decided by the caller.
     */
    public CreateSharedAlbumEvent setRecipientUids(String recipientUids) {
        this.put("recipient_uids", recipientUids);
        return this;
    }

    public CreateSharedAlbumEvent setTitleLength(int titleLength) {
        this.put("title_length", Integer.toString(titleLength));
        return this;
    }

    /**
     * A true value is stored as "true" and a false value as "false".
     */
    public CreateSharedAlbumEvent setIsMultiplayer(boolean isMultiplayer) {
        this.put("is_multiplayer", isMultiplayer?"true":"false");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "shared_albums.create_new_shared_album");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "shared_albums.create_new_shared_album");
        super.submitTo(account, provider);
    }
}
