/*
 * Records that the avatar picker's take-photo option was used. It carries only the event name,
 * which each submit path writes before calling the superclass.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AvatarPickerTakePhotoEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        this.put("event", "avatar_picker.take_photo_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "avatar_picker.take_photo_event");
        super.submitTo(account, provider);
    }
}
