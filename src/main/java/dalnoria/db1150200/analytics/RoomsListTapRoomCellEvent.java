package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class RoomsListTapRoomCellEvent extends c {

    /**
     * The room id is passed on unchanged. Null or empty values are not checked here.
     */
    public RoomsListTapRoomCellEvent setRoomId(final String value) { a("room_id", value); return this; }

    /**
     * The event name is passed before super.
     */
    @Override public void a(final cb acct) {
        a("event", "rooms_list.tap_room_cell_event");
        super.a(acct);
    }

    @Override public void a(final cb acct, final e provider) {
        a("event", "rooms_list.tap_room_cell_event");
        super.a(acct, provider);
    }
}
