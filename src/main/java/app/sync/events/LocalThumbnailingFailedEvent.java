/*
 * Captures a failed local thumbnail attempt as a ledger event with media kind, thumb size, file
 * size, MIME type and extension, and stamps the event name whenever it is submitted.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class LocalThumbnailingFailedEvent extends LedgerEvent {
    public LocalThumbnailingFailedEvent setIsVideo(boolean isVideo) {
        // Stored as true or false text, the same encoding every boolean setter in this package
        // uses.
        put("is_video", isVideo ? "true" : "false");
        return this;
    }
    public LocalThumbnailingFailedEvent setThumbSize(String thumbSize) {
        put("thumb_size", thumbSize);
        return this;
    }
    public LocalThumbnailingFailedEvent setFileSize(double fileSize) {
        // A size of 3500000 becomes "3500000.0"; from ten million up, Double.toString uses
        // exponent form.
        put("file_size", Double.toString(fileSize));
        return this;
    }
    public LocalThumbnailingFailedEvent setMimeType(String mimeType) {
        put("mime_type", mimeType);
        return this;
    }
    public LocalThumbnailingFailedEvent setExtension(String extension) {
        put("extension", extension);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup_callbacks.local_thumbnailing_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup_callbacks.local_thumbnailing_failed_event");
        super.submitTo(account, ledgerProvider);
    }
}
