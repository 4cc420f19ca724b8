/*
 * Collects file size, extension, the raw EXIF time text and an exception description into a ledger
 * event, then names it on submit and passes it to the base class. Setters may be called in any
 * order and return this for chaining.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExifParseFailedEvent extends LedgerEvent {
    public ExifParseFailedEvent setFileSize(double fileSize) {
        // A size of 2048 becomes "2048.0"; values from ten million up switch to exponent form,
        // e.g. "1.0E10".
        put("file_size", Double.toString(fileSize));
        return this;
    }
    public ExifParseFailedEvent setExtension(String extension) {
        put("extension", extension);
        return this;
    }
    public ExifParseFailedEvent setExifTimeString(String exifTimeString) {
        put("exif_time_string", exifTimeString);
        return this;
    }
    public ExifParseFailedEvent setExceptionString(String exceptionString) {
        put("exception_string", exceptionString);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.exif_parse_failed_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider ledgerProvider) {
        put("event", "camera_roll_android.exif_parse_failed_event");
        super.submitTo(account, ledgerProvider);
    }
}
