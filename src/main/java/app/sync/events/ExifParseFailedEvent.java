package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * The raw EXIF time string and exception text pass through unchanged; file size becomes e.g.
 * "1024.0".
 */
public class ExifParseFailedEvent extends c {
    public ExifParseFailedEvent setFileSize(double fileSize) {
        a("file_size", Double.toString(fileSize));
        return this;
    }
    public ExifParseFailedEvent setExtension(String extension) {
        a("extension", extension);
        return this;
    }
    public ExifParseFailedEvent setExifTimeString(String exifTimeString) {
        a("exif_time_string", exifTimeString);
        return this;
    }
    public ExifParseFailedEvent setExceptionString(String exceptionString) {
        a("exception_string", exceptionString);
        return this;
    }

    /**
     * Name set ahead of super in both overloads so either send path carries it.
     */
    @Override
    public void a(cb account) {
        a("event", "camera_roll_android.exif_parse_failed_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e ledgerProvider) {
        a("event", "camera_roll_android.exif_parse_failed_event");
        super.a(account, ledgerProvider);
    }
}
