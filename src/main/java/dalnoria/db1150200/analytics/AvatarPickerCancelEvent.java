package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No fields; only the event name sets it apart from the other avatar picker events.
 */
public class AvatarPickerCancelEvent extends c {
    @Override
    public void a(cb account) {
        this.a("event", "avatar_picker.cancel_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "avatar_picker.cancel_event");
        super.a(account, provider);
    }
}
