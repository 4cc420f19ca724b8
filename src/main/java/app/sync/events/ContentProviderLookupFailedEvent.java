/*
 * Builds a ledger event for a failed content provider lookup, with whether the file still exists,
 * its MIME type and its extension, all stored as strings; submit or submitTo then stamps the event
 * name and delegates.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ContentProviderLookupFailedEvent extends LedgerEvent {
    public ContentProviderLookupFailedEvent setFileStillExists(boolean fileStillExists) {
        // Encodes the flag as the literal text true or false.
        put("file_still_exists", fileStillExists ? "true" : "false");
        return this;
    }
    public ContentProviderLookupFailedEvent setMimeType(String mimeType) {
        put("mime_type", mimeType);
        return this;
    }
    public ContentProviderLookupFailedEvent setExtension(String extension) {
        put("extension", extension);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.content_provider_lookup_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camera_roll_android.content_provider_lookup_failed_event");
        super.submitTo(account, ledgerProvider);
    }
}
