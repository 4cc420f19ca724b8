/*
 * Reports disagreement between media store and file system modification times for a path. It also
 * carries a flag for a null media store time and the time elapsed since the file system value.
 * Setters store text and return this, and the event key is added in submit or submitTo.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MtimeDisagreementEvent extends LedgerEvent {
    public MtimeDisagreementEvent setPath(String value) {
        put("path", value);
        return this;
    }

    public MtimeDisagreementEvent setMediaStoreMtimeIsNull(boolean value) {
        // Marks whether the media store value was null, because setMediaStoreMtime takes a
        // primitive double that cannot express null.
        put("media_store_mtime_is_null", value ? "true" : "false");
        return this;
    }

    public MtimeDisagreementEvent setMediaStoreMtime(double value) {
        put("media_store_mtime", Double.toString(value));
        return this;
    }

    public MtimeDisagreementEvent setFileSystemMtime(double value) {
        put("file_system_mtime", Double.toString(value));
        return this;
    }

    public MtimeDisagreementEvent setTimeSinceFileSystemMtime(double value) {
        put("time_since_file_system_mtime", Double.toString(value));
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.mtime_disagreement_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.mtime_disagreement_event");
        super.submitTo(account, provider);
    }
}
