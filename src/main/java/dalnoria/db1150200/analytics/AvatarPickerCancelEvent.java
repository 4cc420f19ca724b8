/*
 * Records that the avatar picker was cancelled. It has no fields of its own, and both submit paths
 * write the same fixed event name before delegating to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AvatarPickerCancelEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        this.put("event", "avatar_picker.cancel_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "avatar_picker.cancel_event");
        super.submitTo(account, provider);
    }
}
