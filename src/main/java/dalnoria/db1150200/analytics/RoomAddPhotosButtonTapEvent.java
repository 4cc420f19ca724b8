/*
 * Carries no fields of its own; both submit paths put the same fixed event name and then delegate
 * to LedgerEvent.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomAddPhotosButtonTapEvent extends LedgerEvent {

    @Override public void submit(final DbxAccount acct) {
        put("event", "room_message_composer.add_photos_button_tap_event");
        super.submit(acct);
    }

    /**
     * Keep this name identical to the one in submit.
     */
    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "room_message_composer.add_photos_button_tap_event");
        super.submitTo(acct, provider);
    }
}
