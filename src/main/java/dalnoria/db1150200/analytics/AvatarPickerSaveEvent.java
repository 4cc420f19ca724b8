/*
 * Records an avatar save and how long it took. Call currentTimestamp to start an inherited timer
 * under "duration_ms" and stopTiming to stop it, then call submit or submitTo, which add the event
 * name and defer to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AvatarPickerSaveEvent extends LedgerEvent {
    /**
     * This starts the inherited timer rather than storing a timestamp value, and it returns this
     * so it can begin a call chain.
     */
    public AvatarPickerSaveEvent currentTimestamp() {
        this.startTimer("duration_ms");
        return this;
    }

    /**
     * It passes the same "duration_ms" key that currentTimestamp started, which pairs the two
     * calls.
     */
    public AvatarPickerSaveEvent stopTiming() {
        this.stopTimer("duration_ms");
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        this.put("event", "avatar_picker.save_avatar_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "avatar_picker.save_avatar_event");
        super.submitTo(account, provider);
    }
}
