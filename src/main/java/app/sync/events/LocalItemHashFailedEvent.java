/*
 * Reports a failure to hash a local media item, carrying a video flag, file size, MIME type and
 * extension as text. Setters return this so they chain. The event name is put only inside submit
 * and submitTo, immediately before the superclass call.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Keys match CameraRollScanGenerateLocalIdFailedEvent; only the event name differs.
 */
public class LocalItemHashFailedEvent extends LedgerEvent {
    public LocalItemHashFailedEvent setIsVideo(boolean value) {
        // The flag is written as the literal text true or false.
        put("is_video", value ? "true" : "false");
        return this;
    }

    public LocalItemHashFailedEvent setFileSize(double value) {
        put("file_size", Double.toString(value));
        return this;
    }

    public LocalItemHashFailedEvent setMimeType(String value) {
        put("mime_type", value);
        return this;
    }

    public LocalItemHashFailedEvent setExtension(String value) {
        put("extension", value);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.local_item_hash_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.local_item_hash_failed_event");
        super.submitTo(account, provider);
    }
}
