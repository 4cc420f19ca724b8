/*
 * Describes a locally produced thumbnail as a ledger event with media kind, requested thumb size,
 * file size, MIME type, extension and pixel width and height, all converted to strings. Setters
 * chain and any subset may be called; submit adds the event name just before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class LocalThumbSizeEvent extends LedgerEvent {
    public LocalThumbSizeEvent setIsVideo(boolean isVideo) {
        put("is_video", isVideo ? "true" : "false");
        return this;
    }
    public LocalThumbSizeEvent setThumbSize(String thumbSize) {
        // The thumb size arrives as a string and is stored unchanged.
        put("thumb_size", thumbSize);
        return this;
    }
    public LocalThumbSizeEvent setFileSize(double fileSize) {
        put("file_size", Double.toString(fileSize));
        return this;
    }
    public LocalThumbSizeEvent setMimeType(String mimeType) {
        put("mime_type", mimeType);
        return this;
    }
    public LocalThumbSizeEvent setExtension(String extension) {
        put("extension", extension);
        return this;
    }
    public LocalThumbSizeEvent setWidth(int width) {
        // Width and height are ints, so 1920 and 1080 become "1920" and "1080" with no decimal
        // part, unlike file size.
        put("width", Integer.toString(width));
        return this;
    }
    public LocalThumbSizeEvent setHeight(int height) {
        put("height", Integer.toString(height));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camup_callbacks.local_thumb_size_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camup_callbacks.local_thumb_size_event");
        super.submitTo(account, ledgerProvider);
    }
}
