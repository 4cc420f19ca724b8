package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class CreateSharedAlbumEvent extends c {
    public CreateSharedAlbumEvent setNumPhotos(int numPhotos) {
        this.a("num_photos", Integer.toString(numPhotos));
        return this;
    }

    /**
     * Nothing here checks that recipients equal emails plus phone numbers plus known users; each
     * count is sent as given.
     */
    public CreateSharedAlbumEvent setNumRecipients(int numRecipients) {
        this.a("num_recipients", Integer.toString(numRecipients));
        return this;
    }

    public CreateSharedAlbumEvent setNumEmails(int numEmails) {
        this.a("num_emails", Integer.toString(numEmails));
        return this;
    }

    public CreateSharedAlbumEvent setNumPhoneNumbers(int numPhoneNumbers) {
        this.a("num_phone_numbers", Integer.toString(numPhoneNumbers));
        return this;
    }

    public CreateSharedAlbumEvent setNumKnownDropboxUsers(int numKnownDropboxUsers) {
        this.a("num_known_dropbox_users", Integer.toString(numKnownDropboxUsers));
        return this;
    }

    /**
     * Passed through unchanged, null included; any formatting of the ids is left to the caller.
     */
    public CreateSharedAlbumEvent setRecipientUids(String recipientUids) {
        this.a("recipient_uids", recipientUids);
        return this;
    }

    public CreateSharedAlbumEvent setTitleLength(int titleLength) {
        this.a("title_length", Integer.toString(titleLength));
        return this;
    }

    public CreateSharedAlbumEvent setIsMultiplayer(boolean isMultiplayer) {
        // Encoded as "true" or "false".
        this.a("is_multiplayer", isMultiplayer?"true":"false");
        return this;
    }

    @Override
    public void a(cb account) {
        // Must match the name in the overload below.
        this.a("event", "shared_albums.create_new_shared_album");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "shared_albums.create_new_shared_album");
        super.a(account, provider);
    }
}
