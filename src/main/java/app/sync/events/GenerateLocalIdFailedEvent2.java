package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Uses the same keys as LocalItemHashFailedEvent; only the event name differs.
 */
public class GenerateLocalIdFailedEvent2 extends c {
    public GenerateLocalIdFailedEvent2 setIsVideo(boolean value) {
        a("is_video", value ? "true" : "false");
        return this;
    }

    public GenerateLocalIdFailedEvent2 setFileSize(double value) {
        // File size is a double: 5000 becomes "5000.0" and 20000000 becomes "2.0E7".
        a("file_size", Double.toString(value));
        return this;
    }

    public GenerateLocalIdFailedEvent2 setMimeType(String value) {
        a("mime_type", value);
        return this;
    }

    public GenerateLocalIdFailedEvent2 setExtension(String value) {
        a("extension", value);
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, set before super.a.
        a("event", "camera_roll_scan.generate_local_id_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.generate_local_id_failed_event");
        super.a(account, provider);
    }
}
