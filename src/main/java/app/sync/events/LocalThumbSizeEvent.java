package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Setters return this for chaining; each passes its value as text with a snake_case key.
 */
public class LocalThumbSizeEvent extends c {
    public LocalThumbSizeEvent setIsVideo(boolean isVideo) {
        a("is_video", isVideo ? "true" : "false");
        return this;
    }
    public LocalThumbSizeEvent setThumbSize(String thumbSize) {
        a("thumb_size", thumbSize);
        return this;
    }
    /**
     * Double.toString switches to exponent form from 10^7: 12345678.0 becomes "1.2345678E7".
     */
    public LocalThumbSizeEvent setFileSize(double fileSize) {
        a("file_size", Double.toString(fileSize));
        return this;
    }
    public LocalThumbSizeEvent setMimeType(String mimeType) {
        a("mime_type", mimeType);
        return this;
    }
    public LocalThumbSizeEvent setExtension(String extension) {
        a("extension", extension);
        return this;
    }
    public LocalThumbSizeEvent setWidth(int width) {
        a("width", Integer.toString(width));
        return this;
    }
    public LocalThumbSizeEvent setHeight(int height) {
        a("height", Integer.toString(height));
        return this;
    }

    /**
     * Both overloads set the same event name before delegating, so either path carries it.
     */
    @Override
    public void a(cb account) {
        a("event", "camup_callbacks.local_thumb_size_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camup_callbacks.local_thumb_size_event");
        super.a(account, ledgerProvider);
    }
}
