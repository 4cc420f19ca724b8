package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class UnknownExifOrientationEvent extends c {
    public UnknownExifOrientationEvent setOrientation(int value) {
        // Any int, including unrecognized values, is sent as decimal text; 9 becomes "9".
        a("orientation", Integer.toString(value));
        return this;
    }

    public UnknownExifOrientationEvent setFilePath(String value) {
        a("file_path", value);
        return this;
    }

    @Override
    public void a(cb account) {
        // Set before delegating so the name is present when super.a runs.
        a("event", "camera_roll_android.unknown_exif_orientation_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.unknown_exif_orientation_event");
        super.a(account, provider);
    }
}
