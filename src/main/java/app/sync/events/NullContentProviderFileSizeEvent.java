/*
 * Reports that the content provider returned a null file size, with a video flag, MIME type,
 * extension and the sleep before hashing in milliseconds, all as text. Setters chain by returning
 * this, and both submit methods put the event key before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class NullContentProviderFileSizeEvent extends LedgerEvent {
    public NullContentProviderFileSizeEvent setIsVideo(boolean value) {
        put("is_video", value ? "true" : "false");
        return this;
    }

    public NullContentProviderFileSizeEvent setMimeType(String value) {
        put("mime_type", value);
        return this;
    }

    public NullContentProviderFileSizeEvent setExtension(String value) {
        put("extension", value);
        return this;
    }

    public NullContentProviderFileSizeEvent setSleepTimeBeforeHashingMs(int value) {
        // Integer.toString stores 250 ms as 250, with no decimal point.
        put("sleep_time_before_hashing_ms", Integer.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_scan.null_content_provider_file_size_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_scan.null_content_provider_file_size_event");
        super.submitTo(account, provider);
    }
}
