package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Same fields as LocalThumbnailingFailedEvent except thumb size; is_video becomes "true" or
 * "false".
 */
public class GenerateLocalIdFailedEvent extends c {
    public GenerateLocalIdFailedEvent setIsVideo(boolean isVideo) {
        a("is_video", isVideo ? "true" : "false");
        return this;
    }
    public GenerateLocalIdFailedEvent setFileSize(double fileSize) {
        a("file_size", Double.toString(fileSize));
        return this;
    }
    public GenerateLocalIdFailedEvent setMimeType(String mimeType) {
        a("mime_type", mimeType);
        return this;
    }
    public GenerateLocalIdFailedEvent setExtension(String extension) {
        a("extension", extension);
        return this;
    }

    /**
     * Both overloads pass the name first, matching every other event here.
     */
    @Override
    public void a(cb account) {
        a("event", "camera_roll_android.generate_local_id_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camera_roll_android.generate_local_id_failed_event");
        super.a(account, ledgerProvider);
    }
}
