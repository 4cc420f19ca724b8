/*
 * Records that a photo was picked from the avatar picker's grid. Each submit path writes the same
 * event name and then defers to LedgerEvent, so a change to the name must be made in both places.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class AvatarPickerPhotoSelectedEvent extends LedgerEvent {
    @Override
    public void submit(DbxAccount account) {
        this.put("event", "avatar_picker.photo_selected_from_grid_view_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "avatar_picker.photo_selected_from_grid_view_event");
        super.submitTo(account, provider);
    }
}
