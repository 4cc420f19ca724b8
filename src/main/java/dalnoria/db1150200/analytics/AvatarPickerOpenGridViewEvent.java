package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries only the event name, which both overloads must spell the same way.
 */
public class AvatarPickerOpenGridViewEvent extends c {
    @Override
    public void a(cb account) {
        this.a("event", "avatar_picker.open_grid_view_tapped_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "avatar_picker.open_grid_view_tapped_event");
        super.a(account, provider);
    }
}
