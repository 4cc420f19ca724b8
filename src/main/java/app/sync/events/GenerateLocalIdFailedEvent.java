/*
 * Builds a ledger event for a failed local id generation, carrying whether the item is a video,
 * its size, its MIME type and its extension as strings. Each setter returns this, and submit or
 * submitTo adds the event name before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class GenerateLocalIdFailedEvent extends LedgerEvent {
    public GenerateLocalIdFailedEvent setIsVideo(boolean isVideo) {
        // Booleans become the text true or false; the size setter uses Double.toString, so 500
        // gives "500.0".
        put("is_video", isVideo ? "true" : "false");
        return this;
    }
    public GenerateLocalIdFailedEvent setFileSize(double fileSize) {
        put("file_size", Double.toString(fileSize));
        return this;
    }
    public GenerateLocalIdFailedEvent setMimeType(String mimeType) {
        put("mime_type", mimeType);
        return this;
    }
    public GenerateLocalIdFailedEvent setExtension(String extension) {
        put("extension", extension);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.generate_local_id_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camera_roll_android.generate_local_id_failed_event");
        super.submitTo(account, ledgerProvider);
    }
}
