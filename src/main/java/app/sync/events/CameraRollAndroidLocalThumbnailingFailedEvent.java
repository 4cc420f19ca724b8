/*
 * Collects details of a failed local thumbnail as text key-value pairs on a LedgerEvent, then
 * submits them under a fixed event name. Each setter stores its value as text with put and returns
 * this, so calls chain. submit and submitTo both write the event key just before delegating, so
 * the name is set whichever path is used.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class CameraRollAndroidLocalThumbnailingFailedEvent extends LedgerEvent {
    public CameraRollAndroidLocalThumbnailingFailedEvent setIsVideo(boolean value) {
        put("is_video", value ? "true" : "false");
        return this;
    }

    public CameraRollAndroidLocalThumbnailingFailedEvent setThumbSize(String value) {
        put("thumb_size", value);
        return this;
    }

    public CameraRollAndroidLocalThumbnailingFailedEvent setFileSize(double value) {
        // Double.toString keeps a decimal point, so a size of 2048 is sent as 2048.0.
        put("file_size", Double.toString(value));
        return this;
    }

    public CameraRollAndroidLocalThumbnailingFailedEvent setMimeType(String value) {
        put("mime_type", value);
        return this;
    }

    public CameraRollAndroidLocalThumbnailingFailedEvent setExtension(String value) {
        put("extension", value);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.local_thumbnailing_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.local_thumbnailing_failed_event");
        super.submitTo(account, provider);
    }
}
