/*
 * Reports an I/O failure while reading a modification time, carrying only the path. The event key
 * is set by submit or submitTo before delegating.
 */
package app.sync.events;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MtimeIoFailureEvent extends LedgerEvent {
    public MtimeIoFailureEvent setPath(String value) {
        // The path string is handed to put as-is, with no conversion.
        put("path", value);
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "camera_roll_android.mtime_i_o_failure_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "camera_roll_android.mtime_i_o_failure_event");
        super.submitTo(account, provider);
    }
}
