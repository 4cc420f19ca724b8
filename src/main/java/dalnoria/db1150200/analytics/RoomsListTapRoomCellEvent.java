/*
 * Records which room cell was tapped, by its id string, and submits the event under a fixed event
 * name.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class RoomsListTapRoomCellEvent extends LedgerEvent {

    /**
     * The id goes to put as given; this method does no validation.
     */
    public RoomsListTapRoomCellEvent setRoomId(final String value) { put("room_id", value); return this; }

    @Override public void submit(final DbxAccount acct) {
        put("event", "rooms_list.tap_room_cell_event");
        super.submit(acct);
    }

    @Override public void submitTo(final DbxAccount acct, final LedgerProvider provider) {
        put("event", "rooms_list.tap_room_cell_event");
        super.submitTo(acct, provider);
    }
}
