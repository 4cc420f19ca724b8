package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries only the event name; both overloads must pass the identical string.
 */
public class AvatarPickerPhotoSelectedEvent extends c {
    @Override
    public void a(cb account) {
        this.a("event", "avatar_picker.photo_selected_from_grid_view_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "avatar_picker.photo_selected_from_grid_view_event");
        super.a(account, provider);
    }
}
