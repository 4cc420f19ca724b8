/*
 * Reports a failure to generate a local id for a media item, carrying a video flag, file size,
 * MIME type and extension as text. Setters chain by returning this. submit and submitTo each add
 * the event key before handing off to LedgerEvent.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CameraRollScanGenerateLocalIdFailedEvent extends LedgerEvent {
    public CameraRollScanGenerateLocalIdFailedEvent setIsVideo(boolean value) {
        put("is_video", value ? "true" : "false");
        return this;
    }

    public CameraRollScanGenerateLocalIdFailedEvent setFileSize(double value) {
        // File size is passed as a double, so 512 is stored as 512.0.
        put("file_size", Double.toString(value));
        return this;
    }

    public CameraRollScanGenerateLocalIdFailedEvent setMimeType(String value) {
        put("mime_type", value);
        return this;
    }

    public CameraRollScanGenerateLocalIdFailedEvent setExtension(String value) {
        put("extension", value);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.generate_local_id_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.generate_local_id_failed_event");
        super.submitTo(account, provider);
    }
}
