package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Keys match GenerateLocalIdFailedEvent2; only the event name differs.
 */
public class LocalItemHashFailedEvent extends c {
    public LocalItemHashFailedEvent setIsVideo(boolean value) {
        // The boolean is sent as the text "true" or "false".
        a("is_video", value ? "true" : "false");
        return this;
    }

    public LocalItemHashFailedEvent setFileSize(double value) {
        // Exponent form starts at 10^7, so 12000000 is sent as "1.2E7" rather than "12000000.0".
        a("file_size", Double.toString(value));
        return this;
    }

    public LocalItemHashFailedEvent setMimeType(String value) {
        a("mime_type", value);
        return this;
    }

    public LocalItemHashFailedEvent setExtension(String value) {
        a("extension", value);
        return this;
    }

    @Override
    public void a(cb account) {
        a("event", "camera_roll_scan.local_item_hash_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.local_item_hash_failed_event");
        super.a(account, provider);
    }
}
