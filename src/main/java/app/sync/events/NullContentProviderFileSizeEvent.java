package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Unlike the hash and local-id failure events, this one has no file_size key, only the sleep
 * before hashing.
 */
public class NullContentProviderFileSizeEvent extends c {
    public NullContentProviderFileSizeEvent setIsVideo(boolean value) {
        a("is_video", value ? "true" : "false");
        return this;
    }

    public NullContentProviderFileSizeEvent setMimeType(String value) {
        a("mime_type", value);
        return this;
    }

    public NullContentProviderFileSizeEvent setExtension(String value) {
        a("extension", value);
        return this;
    }

    public NullContentProviderFileSizeEvent setSleepTimeBeforeHashingMs(int value) {
        // Milliseconds as a plain decimal int; 250 becomes "250".
        a("sleep_time_before_hashing_ms", Integer.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, set before delegating.
        a("event", "camera_roll_scan.null_content_provider_file_size_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_scan.null_content_provider_file_size_event");
        super.a(account, provider);
    }
}
