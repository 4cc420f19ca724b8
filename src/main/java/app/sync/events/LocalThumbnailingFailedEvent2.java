package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Failure record for local thumbnailing. Every setter returns this, so calls can be chained.
 */
public class LocalThumbnailingFailedEvent2 extends c {
    public LocalThumbnailingFailedEvent2 setIsVideo(boolean value) {
        // Booleans are sent as the literal strings "true" or "false".
        a("is_video", value ? "true" : "false");
        return this;
    }

    public LocalThumbnailingFailedEvent2 setThumbSize(String value) {
        a("thumb_size", value);
        return this;
    }

    public LocalThumbnailingFailedEvent2 setFileSize(double value) {
        // Double.toString(2048.0) gives "2048.0". Sizes of 10^7 or more switch to exponent form,
        // such as "1.5E7".
        a("file_size", Double.toString(value));
        return this;
    }

    public LocalThumbnailingFailedEvent2 setMimeType(String value) {
        a("mime_type", value);
        return this;
    }

    public LocalThumbnailingFailedEvent2 setExtension(String value) {
        a("extension", value);
        return this;
    }

    @Override
    public void a(cb account) {
        a("event", "camera_roll_android.local_thumbnailing_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.local_thumbnailing_failed_event");
        super.a(account, provider);
    }
}
