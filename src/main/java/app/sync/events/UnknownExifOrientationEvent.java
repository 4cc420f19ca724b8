/*
 * Reports an EXIF orientation value flagged as unknown, together with the file path. Both submit
 * methods set the event key before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class UnknownExifOrientationEvent extends LedgerEvent {
    public UnknownExifOrientationEvent setOrientation(int value) {
        // The orientation int is stored via Integer.toString, so 7 is sent as 7.
        put("orientation", Integer.toString(value));
        return this;
    }

    public UnknownExifOrientationEvent setFilePath(String value) {
        put("file_path", value);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.unknown_exif_orientation_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.unknown_exif_orientation_event");
        super.submitTo(account, provider);
    }
}
