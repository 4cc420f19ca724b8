package app.sync.events;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MtimeDisagreementEvent extends c {
    public MtimeDisagreementEvent setPath(String value) {
        a("path", value);
        return this;
    }

    /**
     * A primitive double cannot hold null, so a null media store mtime is reported through this
     * separate flag.
     */
    public MtimeDisagreementEvent setMediaStoreMtimeIsNull(boolean value) {
        a("media_store_mtime_is_null", value ? "true" : "false");
        return this;
    }

    public MtimeDisagreementEvent setMediaStoreMtime(double value) {
        // Double.toString keeps fractions but switches to exponent form at 10^7, giving text such
        // as "1.5E7".
        a("media_store_mtime", Double.toString(value));
        return this;
    }

    public MtimeDisagreementEvent setFileSystemMtime(double value) {
        a("file_system_mtime", Double.toString(value));
        return this;
    }

    public MtimeDisagreementEvent setTimeSinceFileSystemMtime(double value) {
        a("time_since_file_system_mtime", Double.toString(value));
        return this;
    }

    @Override
    public void a(cb account) {
        // In both overloads, the event key is written before delegating.
        a("event", "camera_roll_android.mtime_disagreement_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "camera_roll_android.mtime_disagreement_event");
        super.a(account, provider);
    }
}
