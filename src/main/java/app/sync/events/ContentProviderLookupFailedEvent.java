package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ContentProviderLookupFailedEvent extends c {
    /**
     * The boolean becomes the literal text "true" or "false", matching Boolean.toString output.
     */
    public ContentProviderLookupFailedEvent setFileStillExists(boolean fileStillExists) {
        a("file_still_exists", fileStillExists ? "true" : "false");
        return this;
    }
    public ContentProviderLookupFailedEvent setMimeType(String mimeType) {
        a("mime_type", mimeType);
        return this;
    }
    public ContentProviderLookupFailedEvent setExtension(String extension) {
        a("extension", extension);
        return this;
    }

    /**
     * Both overloads set the same event name before super, so the path chosen does not matter.
     */
    @Override
    public void a(cb account) {
        a("event", "camera_roll_android.content_provider_lookup_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camera_roll_android.content_provider_lookup_failed_event");
        super.a(account, ledgerProvider);
    }
}
