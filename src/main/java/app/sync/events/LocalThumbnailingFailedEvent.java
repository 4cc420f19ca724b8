package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Same fields as LocalThumbSizeEvent minus width and height; booleans become "true" or "false".
 */
public class LocalThumbnailingFailedEvent extends c {
    public LocalThumbnailingFailedEvent setIsVideo(boolean isVideo) {
        a("is_video", isVideo ? "true" : "false");
        return this;
    }
    public LocalThumbnailingFailedEvent setThumbSize(String thumbSize) {
        a("thumb_size", thumbSize);
        return this;
    }
    /**
     * A size of 2048 is sent as "2048.0", never as an integer string.
     */
    public LocalThumbnailingFailedEvent setFileSize(double fileSize) {
        a("file_size", Double.toString(fileSize));
        return this;
    }
    public LocalThumbnailingFailedEvent setMimeType(String mimeType) {
        a("mime_type", mimeType);
        return this;
    }
    public LocalThumbnailingFailedEvent setExtension(String extension) {
        a("extension", extension);
        return this;
    }

    /**
     * Name set before super so both overloads report the same event.
     */
    @Override
    public void a(cb account) {
        a("event", "camup_callbacks.local_thumbnailing_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup_callbacks.local_thumbnailing_failed_event");
        super.a(account, ledgerProvider);
    }
}
